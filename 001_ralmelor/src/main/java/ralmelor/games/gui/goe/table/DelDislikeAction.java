/*
 * Popup action that removes the selected user from the shown list, then tells the server and drops
 * them from the local dislike set.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;

import ralmelor.games.gui.Global;

class DelDislikeAction extends RootAction
{
	DelDislikeAction(TabbedUserListItem tli)
	{
		super(Global.lang.getKey("102_del_dislike"),tli);
	}
	public void actionPerformed(ActionEvent e)
	{
		String user=father.getSelectedUser();
		if(user==null)
			return;
		father.del(user);
		Global.netDaemon.delDislike(user);
		Global.myUserInfo.delDislike(user);
	}
}
