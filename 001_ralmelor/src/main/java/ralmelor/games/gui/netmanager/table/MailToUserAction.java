/*
 * A table action that passes the selected user name to Global.mailToAction. It skips this when
 * nothing is selected or when the selection is the current user's own name.
 */
package ralmelor.games.gui.netmanager.table;

import java.awt.event.ActionEvent;

import ralmelor.games.gui.Global;

class MailToUserAction extends RootAction {

    MailToUserAction(NetManagerTable father){
        super(Global.lang.getKey("111_mail_to"), father);
    }
    public void actionPerformed(ActionEvent e) {
        String userName = father.getSelectedUser();
        if (userName == null)
            return;
        if (userName.equals(Global.myUserInfo.userName))
            return;
        Global.mailToAction(userName);
    }
}
