/*
 * A table action that deletes the selected user through netDaemon.delUser. It removes the row only
 * when that call returns true, and ignores no selection or the logged-in user.
 */
package ralmelor.games.gui.netmanager.table;

import java.awt.event.ActionEvent;

import ralmelor.games.gui.Global;

class DeleteUserAction extends RootAction {
    DeleteUserAction(NetManagerTable father){
        super(Global.lang.getKey("111_delete_user"), father);
    }
    public void actionPerformed(ActionEvent e) {
        String userName = father.getSelectedUser();
        if (userName == null)
            return;
        if (userName.equals(Global.myUserInfo.userName))
            return;
        // If the server reports failure, the table keeps the row.
        if (Global.netDaemon.delUser(userName)){
            father.del(userName);
        }
    }
}
