/*
 * The same two-row, six-and-five button layout as the watching pane, but built from plain Swing
 * buttons with no listeners attached. setButtonListener is an empty protected hook that the
 * constructor calls after creating the buttons and before the layout.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;

import ralmelor.games.gui.Global;

class SeeGameCommandPaneRoot extends GoCommandPane{
	
	//上排按钮 6 格一行
	AbstractButton[]           button1       =new AbstractButton[6];
	//下排按钮 5 格一行
	AbstractButton[]           button2       =new AbstractButton[5];
	
	protected SizeListener     seeSize 	 =new SizeListener();
	
	SeeGameCommandPaneRoot(){
		createButton();
		setButtonListener();
		resetLayout();
		addComponentListener(seeSize);
	}
	
	private void createButton(){
		button1[0] =new JButton("|<");
		button1[1] =new JButton("<<");
		button1[2] =new JButton("<－");
		button1[3] =new JButton("－>");
		button1[4] =new JButton(">>");
		button1[5] =new JButton(">|");
		button2[0] =new JToggleButton(Global.lang.getKey("120_test"));
		button2[3] =new JToggleButton(Global.lang.getKey("120_analyze"));
		boardView = new BoardView(null);
		button2[1] =boardView;
		button2[2] =new JToggleButton(Global.lang.getKey("120_quiet"));
		button2[4] =new JButton(Global.lang.getKey("120_exit"));
	}
	
	/**
	 * A subclass override runs during this class's constructor, before the subclass's own fields
	 * are initialized.
	 */
	protected void  setButtonListener(){
		
	}
	
 	/**
 	 * This layout is tighter than the watching pane's, with the top row at -4 and the second row
 	 * at half height minus 6. For a 608 by 60 pane, w1 = 100, w2 = 120, h = 22 and the second row
 	 * sits at 24.
 	 */
 	protected void resetLayout(){
		SpringLayout layout = new SpringLayout();
		setLayout(layout);
		Dimension size =getSize();
		int w1 = (size.width-8)/6;
		int w2 = (size.width-8)/5;
		int h = (size.height-16)/2;
		for(int i = 0; i < button1.length; i++){
			addComp(button1[i], (size.width/6)*i+2,-4,w1,h);
		}
		for(int i = 0; i < button2.length; i++){
			addComp(button2[i],(size.width /5)*i+2,(size.height/2)-6,w2,h);
		}
	}
	
 	protected class SizeListener extends ComponentAdapter{
 		public void componentResized(ComponentEvent e){
 			resetLayout();
 		}
 	}

}
