/*
 * Builds the command strip for a game reader: slot 0 holds a board view, slots 1 to 3 hold toggles
 * for analysis, test and quiet mode, and slot 4 holds a quit button. The constructor fills all
 * five slots before laying them out, and a resize listener redoes the layout whenever the pane's
 * size changes. Each toggle's listener checks whether the toggle became SELECTED or deselected and
 * calls the matching enter/quit method on the reader or switches the board sound.
 */
package ralmelor.games.gui.goe.editor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.SpringLayout;

import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJButton;
import ralmelor.games.gui.MyJToggleButton;
import ralmelor.games.gui.goe.goeroom.BoardView;
import ralmelor.games.gui.goe.goeroom.GoCommandPane;

/** A piece of analysis of Weiqi game for open room.
 */
public class GoReaderCommandPane extends GoCommandPane 
{

	private GoReader 	reader;
	private GoEditorBoard	board;
	private boolean		analysisFlag=false;	

	
	/**
	 * Five slots; createButton puts the board view in slot 0, so resetLayout has to run after
	 * createButton or it would lay out an empty slot.
	 */
	AbstractButton[]	button1=new AbstractButton[5];
	
	
	
	protected SizeListener seeSize = new SizeListener();
	
	/** Constructor
	 */
	public GoReaderCommandPane(GoEditor _reader,GoEditorBoard _board)
	{
		// The parameter is declared as GoEditor, but it must really be a GoReader, or this cast
		// throws ClassCastException.
		reader=(GoReader)_reader;
		board=_board;
		createButton();	
	    resetLayout();	
	    // At construction the pane may not have a size yet; this listener redoes the layout once
	    // it gets one.
	    addComponentListener(seeSize);
	
	}
	/* (non-Javadoc)
	 * @see ralmelor.games.gui.goe.goeroom.GoCommandPane#resetLayout()
	 */
	protected void resetLayout()
	{
		/** 下面是控制按钮等的分布 */
		
		setLayout(new SpringLayout());
		int	w,h;
		Dimension panelSize=getSize();
		// For a 510-pixel-wide pane, each slot is (510-10)/5 = 100 wide and slot i starts at
		// 102*i+2, which leaves a 2-pixel gap between slots.
		w=(panelSize.width-10)/button1.length;
		h=panelSize.height-4;
		
		for (int i=0;i<button1.length;i++)
		{
			addComp(button1[i],
					panelSize.width/button1.length*i+2,0,
					w,h);
		}
		
	}
	
	/** 生成按钮的方法
	*/
	private void createButton()
	{
		
		button1[1]=new MyJToggleButton(GoEditor.lang.getKey("211_analyze"));
		button1[2]=new MyJToggleButton(GoEditor.lang.getKey("120_test"));
		button1[3]=new MyJToggleButton(GoEditor.lang.getKey("211_quiet"));
		button1[4]=new MyJButton(GoEditor.lang.getKey("211_quit"));
		
		button1[1].addItemListener(new AnalysisListener());
		button1[2].addItemListener(new TestListener());
		button1[3].addItemListener(new QuietListener());		
		
		button1[4].addActionListener(new QuitListener());
		/** The board view occupies the first button slot */
		try
		{
			// If this throws, the error is only printed and slot 0 gets whatever boardView already
			// holds.
			boardView=new BoardView(board,GoReader.lang,GoReader.paramter);
		}
		catch(Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
		button1[0]=boardView;
		


	
	}
	protected class SizeListener extends ComponentAdapter
	{
		public void componentResized(ComponentEvent e)
		{
			resetLayout();
		}
	}
	
	
	
	/** Close the reader */
	class QuitListener implements ActionListener 
	{
	    public void actionPerformed(ActionEvent e) 
	    {
	    	// Quitting removes the reader from the global root pane.
	    	Global.goRootPane.remove(reader);
	    }
	}
	/** Switch to Test mode */
	class TestListener implements ItemListener 
	{
	    public void itemStateChanged(ItemEvent e) 
	    {
	    	if(e.getStateChange()==ItemEvent.SELECTED)
	    		reader.enterTestMode();
	    		else
	    		reader.quitTestMode();
	    }
	}
	/** Switch to analysis mode */
	class AnalysisListener implements ItemListener 
	{
	    public void itemStateChanged(ItemEvent e) 
	    {
	    	// analysisFlag is set only after the reader call returns, so it follows the toggle's
	    	// state.
	    	if(e.getStateChange()==ItemEvent.SELECTED)
	    	{
	    		reader.enterAnalysisMode();
	    		analysisFlag=true;
	    	}   	
	    	
	    	else
	    	{
	    	
	    		reader.quitAnalysisMode();	    	
	    		analysisFlag=false;
	    	}
	    }
	}
	
	/** Switch to quiet mode */
	class QuietListener implements ItemListener 
	{
	    public void itemStateChanged(ItemEvent e) 
	    {
	    	if(e.getStateChange()==ItemEvent.SELECTED)
	    	{
	    		// Selecting quiet mode mutes the board; deselecting it turns the sound back on.
	    		reader.boardMainPane.board.setSound(false);
	    	}   	    	
	    	else
	    	{	    	
	    		reader.boardMainPane.board.setSound(true);	    	
	    	}
	    }
	}
}
