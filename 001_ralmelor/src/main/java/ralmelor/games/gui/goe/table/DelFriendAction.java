/*
 * Popup action that removes the selected user from the shown list, then tells the server and drops
 * them from the local friend set.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;

import ralmelor.games.gui.Global;

class DelFriendAction extends RootAction
{
	DelFriendAction(TabbedUserListItem tli)
	{
		super(Global.lang.getKey("102_del_friend"),tli);
	}
	public void actionPerformed(ActionEvent e)
	{
		String user=father.getSelectedUser();
		if(user==null)
			return;
		father.del(user);
		Global.netDaemon.delFriend(user);
		Global.myUserInfo.delFriend(user);
	}
}
