/*
 * Popup action that sends a challenge to the selected user through the network daemon; with no
 * selection, nothing is sent.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;

import ralmelor.games.gui.Global;

class ChallengeAction extends RootAction
{
	ChallengeAction(TabbedUserListItem tli)
	{
		super(Global.lang.getKey("102_challenge"),tli);
	}
	public void actionPerformed(ActionEvent e)
	{
		String user=father.getSelectedUser();
		if(user==null)
			return;
		Global.netDaemon.go.invention(user);
	}
}
