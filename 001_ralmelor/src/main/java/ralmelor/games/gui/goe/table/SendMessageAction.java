/*
 * Chat action: it finds the selected user in Global.goRoomPanel, opens a chat with them, sends
 * them a fixed string through Global.netDaemon, then shows the chat window. It stops if nothing is
 * selected or the user is not found.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.gui.Global;

class SendMessageAction extends RootAction {
  SendMessageAction(TabbedUserListItem father) {
    super(Global.lang.getKey("102_chat"),father);
  }
  public void actionPerformed(ActionEvent e) {
    String userName = father.getSelectedUser();
    if(userName == null)
      return;
    UserAllInfo userA = Global.goRoomPanel.search(userName);
    if(userA == null)
      return;
    Global.goCollogue.openUser(userA.info);
    Global.netDaemon.sendToPerson("#?}{+-%$@",userA.info.userName);
    Global.goCollogue.setVisible(true);
  }
}
