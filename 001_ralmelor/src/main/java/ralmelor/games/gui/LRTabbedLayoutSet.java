/*
 * Radio menu item that listens to itself and switches to the left/right tab layout when it becomes
 * selected; deselection does nothing.
 */
package ralmelor.games.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

class LRTabbedLayoutSet extends JRadioButtonMenuItem implements ItemListener
{
	LRTabbedLayoutSet(String wd, boolean selected)
	{
	    super(wd,selected); 
	    addItemListener(this);
	}
	public void itemStateChanged(ItemEvent e){
		int state = e.getStateChange();
		if(state == ItemEvent.SELECTED){
			Global.setLeftRightTabbedLayout();
		}
	}
}
