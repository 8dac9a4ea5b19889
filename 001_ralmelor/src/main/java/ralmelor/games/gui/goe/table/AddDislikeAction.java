/*
 * Popup action that marks the selected user as disliked. It does nothing for no selection, for
 * oneself, or for a user already befriended or disliked. Otherwise it tells the server, updates
 * local info and, if the user is found in the room, adds them to the dislike list.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;

import ralmelor.games.base.UserAllInfo;
import ralmelor.games.gui.Global;

class AddDislikeAction extends RootAction
{
	AddDislikeAction(TabbedUserListItem tli)
	{
		super(Global.lang.getKey("102_add_dislike"),tli);
	}
	public void actionPerformed(ActionEvent e)
	{
		String user=father.getSelectedUser();
		if(user==null)
			return;
		if(user.equals(Global.myUserInfo.userName))
			return;
		if(Global.myUserInfo.isFriend(user))
			return;
		if(Global.myUserInfo.isDislike(user))
			return;
		Global.netDaemon.addDislike(user);
		Global.myUserInfo.addDislike(user);
		UserAllInfo uai=Global.goRoomPanel.search(user);
		if(uai!=null)
			father.father.dislike.add(uai.info,uai.tmpInfo);
	}
}
