/*
 * Text area that wraps long lines at word boundaries and shows its text in bold.
 */
package ralmelor.games.gui;

import java.awt.Font;

import javax.swing.JTextArea;

public class MyBoldJTextArea extends JTextArea
{
     
	public MyBoldJTextArea(String wd)
	{
	    super(wd);   
	    // The bold font keeps the current font's name and size; a font that is already bold is
	    // left as is.
	    Font font = this.getFont();
	    String name = font.getFontName();
	    int size = font.getSize();
	    if(font.isBold() == false)
	         this.setFont(new Font(name, Font.BOLD, size));
	    this.setWrapStyleWord(true);
	    this.setLineWrap(true);
	}
     
	public MyBoldJTextArea()
	{
	    Font font = this.getFont();
	    String name = font.getFontName();
	    int size = font.getSize();
	    if(font.isBold() == false)
	         this.setFont(new Font(name, Font.BOLD, size));
	    this.setWrapStyleWord(true);
	    this.setLineWrap(true);
	}

}
