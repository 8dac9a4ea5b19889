/*
 * A detail action for a TabbedUserListItem: it asks Global.netDaemon about the selected user, with
 * -1 as the room number.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;

import ralmelor.games.gui.Global;

class InfoAction extends RootAction {
  InfoAction(TabbedUserListItem father) {
    super(Global.lang.getKey("102_detail"),father);
  }
  public void actionPerformed(ActionEvent e) {
    String userName = father.getSelectedUser();
    if(userName == null)
      return;

    if(Global.netDaemon == null)
      return;

    Global.netDaemon.searchUserDetial(userName,-1);
  }
}
