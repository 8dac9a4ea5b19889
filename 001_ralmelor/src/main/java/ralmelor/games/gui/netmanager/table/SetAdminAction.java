/*
 * Popup action that makes the selected user a net manager. It does nothing when no row is selected
 * or the selected row is the current user. Otherwise it sets the flag, sends it through
 * netDaemon.modifyInfo, and redraws the row only on true.
 */
package ralmelor.games.gui.netmanager.table;

import java.awt.event.ActionEvent;

import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;

class SetAdminAction extends RootAction {
    SetAdminAction(NetManagerTable table) {
      super(Global.lang.getKey("111_set_manager"), table);
    }

    public void actionPerformed(ActionEvent e) {
      String userName = father.getSelectedUser();
      if (userName == null) {
      return;
    }
      if (userName.equals(Global.myUserInfo.userName)) return;

      UserInfo userInfo = father.search(userName);
      if (userInfo != null) {
        // The flag is set on the stored UserInfo before the call, so it stays set even if
        // modifyInfo returns false.
        userInfo.adminField.isNetManager = true;
        if (Global.netDaemon.modifyInfo(userInfo)) {
          father.modify(userInfo);
        }
      }
    }

  }
