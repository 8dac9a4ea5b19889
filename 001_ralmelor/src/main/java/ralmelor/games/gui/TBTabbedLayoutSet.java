/*
 * A radio menu item that listens to its own state and calls Global.setTopBottomTabbedLayout each
 * time it becomes selected; deselection does nothing.
 */
package ralmelor.games.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

class TBTabbedLayoutSet extends JRadioButtonMenuItem implements ItemListener
{
	TBTabbedLayoutSet(String s, boolean state)
	{
		super(s, state);
		addItemListener(this);
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED)
			Global.setTopBottomTabbedLayout();
	}

}
