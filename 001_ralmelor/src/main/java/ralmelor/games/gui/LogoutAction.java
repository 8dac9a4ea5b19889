/*
 * Menu action labeled from the language file that only opens an ExitDialog on Global.root.
 */
package ralmelor.games.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LogoutAction extends AbstractAction
{
	LogoutAction()
	{
		super(Global.lang.getKey("7_menu_user_logout"));
	}
	public void actionPerformed(ActionEvent e)
	{
		new ExitDialog(Global.root);
	}
}
