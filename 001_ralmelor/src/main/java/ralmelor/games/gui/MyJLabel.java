/*
 * Label whose tooltip repeats its text.
 */
package ralmelor.games.gui;

import javax.swing.JLabel;

public class MyJLabel extends JLabel
{
	public MyJLabel(String wd)
	{
		super(wd);
		// 支持tooltip
		this.setToolTipText(wd);
	}

}
