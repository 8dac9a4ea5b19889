/*
 * A table action labelled with the localized disable key. It reads the selected user from the
 * owning table and returns when there is none or when it is the current user.
 */
package ralmelor.games.gui.netmanager.table;

import java.awt.event.ActionEvent;

import ralmelor.games.gui.Global;

class DisableAction extends RootAction {
    DisableAction(NetManagerTable father){
        super(Global.lang.getKey("111_disable"), father);
    }
    public void actionPerformed(ActionEvent e) {
        String userName = father.getSelectedUser();
        if (userName == null)
            return;
        if (userName.equals(Global.myUserInfo.userName))
            return;
    }
}
