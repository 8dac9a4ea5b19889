/*
 * Tabbed pane with tabs at the bottom, built without MyJTabbedPane's change listener.
 */
package ralmelor.games.gui;

import javax.swing.JTabbedPane;

public class MyAllRootPane extends MyJTabbedPane
{
	public MyAllRootPane()
	{
		super(JTabbedPane.BOTTOM);
	}
}
