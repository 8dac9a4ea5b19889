/*
 * Read-only text field backed by a styled document, with sixteen ready-made styles in four colors,
 * each plain, italic, bold or underlined. Callers append text with print using one of the public
 * styles and empty it with myClear.
 */
package ralmelor.games.gui;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class MyJTextField extends JTextField{
    /**
     * All sixteen styles are null until createStyle runs from the constructor.
     */
    public Style bluePlain,redPlain,greenPlain,blackPlain;
    public Style blueItalic,redItalic,greenItalic,blackItalic;
    public Style blueBold,redBold,greenBold,blackBold;
    public Style blueUnderLine,redUnderLine,greenUnderLine,blackUnderLine;
    protected DefaultStyledDocument doc;
    /**
     * Initialized before the constructor body runs, so doc can be built on this context and the
     * styles added to it.
     */
    protected StyleContext sc = new StyleContext();
    public MyJTextField(String title){
		super();
		
		doc = new DefaultStyledDocument(sc);
		this.setDocument(doc);
		// Users cannot type into the field, but dragging text out stays possible.
		this.setDragEnabled(true);
		this.setEditable(false);
		// createStyle is protected and called here, so a subclass override runs before that
		// subclass's own fields are initialized.
		createStyle();
	}
    /**
     * Appends mes after the last character in the given style; an invalid position is printed to
     * stderr and the text is dropped.
     */
    public void print(Style newLine, String mes){
    	try{
    	  doc.insertString(doc.getLength(),mes,newLine);
		}catch(BadLocationException e){
		  System.err.println(e.getMessage()); 
		}  		
    }
    /**
     * Removes from offset 0 for the whole length, leaving an empty document.
     */
    public void myClear()
    {
    	try{
    	  doc.remove(0, doc.getLength());
		}catch(BadLocationException e){
		  System.err.println(e.getMessage()); 
		}
    }
    /**
     * Each addStyle(null, null) creates an unnamed style with no parent. A style therefore carries
     * only the attributes set here: a foreground color, plus italic, bold or underline for the
     * non-plain ones.
     */
    protected void createStyle(){
		
		bluePlain = sc.addStyle(null,null);
		StyleConstants.setForeground(bluePlain, Color.BLUE);
        blueItalic = sc.addStyle(null, null);
        StyleConstants.setItalic(blueItalic,true);
        StyleConstants.setForeground(blueItalic, Color.BLUE);
        blueBold = sc.addStyle(null, null);
        StyleConstants.setBold(blueBold, true);
        StyleConstants.setForeground(blueBold, Color.BLUE);
        blueUnderLine = sc.addStyle(null, null);
        StyleConstants.setUnderline(blueUnderLine,true);
        StyleConstants.setForeground(blueUnderLine, Color.BLUE);
        redPlain = sc.addStyle(null,null);
		StyleConstants.setForeground(redPlain, Color.RED);
        redItalic = sc.addStyle(null, null);
        StyleConstants.setItalic(redItalic,true);
        StyleConstants.setForeground(redItalic, Color.RED);
        redBold = sc.addStyle(null, null);
        StyleConstants.setBold(redBold, true);
        StyleConstants.setForeground(redBold, Color.RED);
        redUnderLine = sc.addStyle(null, null);
        StyleConstants.setUnderline(redUnderLine,true);
        StyleConstants.setForeground(redUnderLine, Color.RED);
        // the "green" styles are drawn in gray
        greenPlain = sc.addStyle(null,null);
		StyleConstants.setForeground(greenPlain, Color.GRAY);
        greenItalic = sc.addStyle(null, null);
        StyleConstants.setItalic(greenItalic,true);
        StyleConstants.setForeground(greenItalic, Color.GRAY);
        greenBold = sc.addStyle(null, null);
        StyleConstants.setBold(greenBold, true);
        StyleConstants.setForeground(greenBold, Color.GRAY);
        greenUnderLine = sc.addStyle(null, null);
        StyleConstants.setUnderline(greenUnderLine,true);
        StyleConstants.setForeground(greenUnderLine, Color.GRAY);
        blackPlain = sc.addStyle(null,null);
		StyleConstants.setForeground(blackPlain, Color.BLACK);
        blackItalic = sc.addStyle(null, null);
        StyleConstants.setItalic(blackItalic,true);
        StyleConstants.setForeground(blackItalic, Color.BLACK);
        blackBold = sc.addStyle(null, null);
        StyleConstants.setBold(blackBold, true);
        StyleConstants.setForeground(blackBold, Color.BLACK);
        blackUnderLine = sc.addStyle(null, null);
        StyleConstants.setUnderline(blackUnderLine,true);
        StyleConstants.setForeground(blackUnderLine, Color.BLACK);
	}
}
