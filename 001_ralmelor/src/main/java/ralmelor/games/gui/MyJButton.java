/*
 * Button whose tooltip repeats its label text.
 */
package ralmelor.games.gui;

import javax.swing.JButton;

public class MyJButton extends JButton
{
	public MyJButton(String wd)
	{
		super(wd);
		// 支持tooltip
		this.setToolTipText(wd);
	}
}
