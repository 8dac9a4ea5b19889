/*
 * Toggle button whose label text also serves as its tooltip.
 */
package ralmelor.games.gui;

import javax.swing.JToggleButton;

public class MyJToggleButton extends JToggleButton
{
	public MyJToggleButton(String tip)
	{
		super(tip);
		this.setToolTipText(tip);
	}
}
