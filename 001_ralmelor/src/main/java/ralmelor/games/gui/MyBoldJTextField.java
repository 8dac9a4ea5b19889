/*
 * Text field whose font is turned bold at construction, keeping the current font's name and size.
 */
package ralmelor.games.gui;

import java.awt.Font;

import javax.swing.JTextField;

public class MyBoldJTextField extends JTextField
{
    	public MyBoldJTextField(String wd){
    		super(wd);
    		Font font = this.getFont();
    		String name = font.getFontName();
    		int size = font.getSize();
    		if(font.isBold() == false)
    			this.setFont(new Font(name, Font.BOLD, size));
    		   
    	}
    	public MyBoldJTextField()
    	{
    		// Without initial text the field starts empty and gets the same bold font.
    		Font font = this.getFont();
    		String name = font.getFontName();
    		int size = font.getSize();
    		if(font.isBold() == false)
    			this.setFont(new Font(name, Font.BOLD, size));
    	}


}
