/*
 * Provides a read-only styled text pane that appends colored text and keeps its size bounded. The
 * constructor builds one StyleContext and a DefaultStyledDocument on it, installs that document,
 * then fills twenty public Style fields (five colors by plain, italic, bold and underline).
 * Callers pass one of those styles and a string to print, which trims the oldest text past the
 * limit and appends; myClear empties everything.
 */
package ralmelor.games.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * 自定义的TextPane, 实现了一些常用文本颜色的打印功能
 */
public class MyJTextPane extends JTextPane
{
	//可以由用户指定
	public Style bluePlain;
	public Style redPlain;
	public Style greenPlain;
	public Style blackPlain;
	public Style grayPlain;
	public Style blueItalic;
	public Style redItalic;
	public Style greenItalic;
	public Style blackItalic;
	public Style grayItalic;
	public Style blueBold;
	public Style redBold;
	public Style greenBold;
	public Style blackBold;
	public Style grayBold;
	public Style blueUnderLine;
	public Style redUnderLine;
	public Style greenUnderLine;
	public Style blackUnderLine;
	public Style grayUnderLine;
	
	/**
	 * Limit in characters (51,200), public and not final, so any code can change it at runtime;
	 * print checks it before each append.
	 */
	public static int MAX_LENGTH = 50 * 1024;

	/**
	 * Source of every style below; the document is built on this same context.
	 */
	protected StyleContext sc;
	protected DefaultStyledDocument doc; // 文件

	public MyJTextPane()
	{
		sc = new StyleContext();
		doc = new DefaultStyledDocument(sc);

		this.setDocument(doc);

		this.setDragEnabled(true);
		this.setEditable(false); // 设置此部件为只读
		this.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		// Must run after sc exists, because every style is made by sc; until this call the style
		// fields are null.
		createStyle();
	}

	// 用特定的style打印
	public void print(Style style, String str)
	{
		try
		{
			// Trims at most once per call: at 51,201 characters it drops the first 1024, leaving
			// 50,177, then appends, so a long string can keep the document above the limit until
			// later calls.
			if (doc.getLength() > MAX_LENGTH)
			{
				doc.remove(0, 1024);
			}
			// Inserting at getLength() keeps text in the order it was printed.
			doc.insertString(doc.getLength(), str, style);
		}
		catch (BadLocationException e)
		{
			// Errors are only logged; the caller gets no signal and the string may be missing.
			System.err.println(e.getMessage());
		}
	}
	
	// 清除缓冲区
	public void myClear()
	{
		try
		{
			// Removes the whole range; on an empty document the length is zero and nothing
			// changes.
			doc.remove(0, doc.getLength());
		}
		catch (BadLocationException e)
		{
			System.err.println(e.getMessage());
		}
	}

	protected void createStyle()
	{
		// Styles are unnamed with no parent, so they cannot be found in sc by name; each is
		// reachable only through its field.
		bluePlain = sc.addStyle(null, null);
		StyleConstants.setForeground(bluePlain, Color.BLUE);
		blueItalic = sc.addStyle(null, null);
		StyleConstants.setItalic(blueItalic, true);
		StyleConstants.setForeground(blueItalic, Color.BLUE);
		blueBold = sc.addStyle(null, null);
		StyleConstants.setBold(blueBold, true);
		StyleConstants.setForeground(blueBold, Color.BLUE);
		blueUnderLine = sc.addStyle(null, null);
		StyleConstants.setUnderline(blueUnderLine, true);
		StyleConstants.setForeground(blueUnderLine, Color.BLUE);
		
		redPlain = sc.addStyle(null, null);
		StyleConstants.setForeground(redPlain, Color.RED);
		redItalic = sc.addStyle(null, null);
		StyleConstants.setItalic(redItalic, true);
		StyleConstants.setForeground(redItalic, Color.RED);
		redBold = sc.addStyle(null, null);
		StyleConstants.setBold(redBold, true);
		StyleConstants.setForeground(redBold, Color.RED);
		redUnderLine = sc.addStyle(null, null);
		StyleConstants.setUnderline(redUnderLine, true);
		StyleConstants.setForeground(redUnderLine, Color.RED);
		
		greenPlain = sc.addStyle(null, null);
		StyleConstants.setForeground(greenPlain, Color.GREEN);
		greenItalic = sc.addStyle(null, null);
		StyleConstants.setItalic(greenItalic, true);
		StyleConstants.setForeground(greenItalic, Color.GREEN);
		greenBold = sc.addStyle(null, null);
		StyleConstants.setBold(greenBold, true);
		StyleConstants.setForeground(greenBold, Color.GREEN);
		greenUnderLine = sc.addStyle(null, null);
		StyleConstants.setUnderline(greenUnderLine, true);
		StyleConstants.setForeground(greenUnderLine, Color.GREEN);
		
		blackPlain = sc.addStyle(null, null);
		StyleConstants.setForeground(blackPlain, Color.BLACK);
		blackItalic = sc.addStyle(null, null);
		StyleConstants.setItalic(blackItalic, true);
		StyleConstants.setForeground(blackItalic, Color.BLACK);
		blackBold = sc.addStyle(null, null);
		StyleConstants.setBold(blackBold, true);
		StyleConstants.setForeground(blackBold, Color.BLACK);
		blackUnderLine = sc.addStyle(null, null);
		StyleConstants.setUnderline(blackUnderLine, true);
		StyleConstants.setForeground(blackUnderLine, Color.BLACK);
		
		grayPlain = sc.addStyle(null, null);
		StyleConstants.setForeground(grayPlain, Color.GRAY);
		grayItalic = sc.addStyle(null, null);
		StyleConstants.setItalic(grayItalic, true);
		StyleConstants.setForeground(grayItalic, Color.GRAY);
		grayBold = sc.addStyle(null, null);
		StyleConstants.setBold(grayBold, true);
		StyleConstants.setForeground(grayBold, Color.GRAY);
		grayUnderLine = sc.addStyle(null, null);
		StyleConstants.setUnderline(grayUnderLine, true);
		StyleConstants.setForeground(grayUnderLine, Color.GRAY);
	}
}
