/*
 * Two rows of buttons for replaying a watched game. The top six step through the record: first,
 * back five, back one, forward one, forward five and last. The bottom five are test, board view,
 * quiet, analyze and exit. Each listener returns early while guiRoom is null, so a pane built
 * without a room does nothing until setGoeRoom is called. Test mode disables the top row, and
 * analysis disables the test toggle.
 */
package ralmelor.games.gui.goe.goeroom;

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
import ralmelor.games.gui.goe.goeroom.qp.AnalysisReportDisplay;

class SeeGameCommandPane extends GoCommandPane{
	
	//上排按钮 6 格一行
	AbstractButton[]           button1       =new AbstractButton[6];
	//下排按钮 5 格一行
	AbstractButton[]           button2       =new AbstractButton[5];
	/**
	 * Remains null until setGoeRoom is called, which is why every listener checks it.
	 */
	protected GoeRoom          guiRoom;   /*可能为空*/
	private   AnalysisReportDisplay   analysis;
	protected SizeListener     seeSize 	 =new SizeListener();
	
	
	/**
	 * Before the pane is laid out its size is 0 by 0. That gives w1 = -1 and h = -12, and seeSize
	 * redoes the layout once a real size arrives.
	 */
	SeeGameCommandPane(){
		createButton();
		resetLayout();
		addComponentListener(seeSize);
	}
	
	SeeGameCommandPane(GoeRoom guiRoom){
		createButton();
		resetLayout();
		addComponentListener(seeSize);
		setGoeRoom(guiRoom);
	}
	
	/**
	 * guiRoom must not be null, because it is used to reach the board. All buttons are re-enabled,
	 * which clears the disabling that test or analysis mode left behind.
	 */
	public void setGoeRoom(GoeRoom guiRoom){
		this.guiRoom = guiRoom;
		revalidate();
		for(int i = 0; i < button1.length; i++){
			button1[i].setEnabled(true);
		}
		
		for(int i = 0; i < button2.length; i++){
			button2[i].setEnabled(true);
		}
		boardView.setBoard(guiRoom.board);
	}

	private void createButton(){
		button1[0] =new MyJButton("|<");
		button1[1] =new MyJButton("<<");
		button1[2] =new MyJButton("<－");
		button1[3] =new MyJButton("－>");
		button1[4] =new MyJButton(">>");
		button1[5] =new MyJButton(">|");
		button2[0] =new MyJToggleButton(Global.lang.getKey("120_test"));
		button2[3] =new MyJToggleButton(Global.lang.getKey("120_analyze"));
		// The board view sits in slot 1 of the bottom row and is also kept in boardView, so
		// setGoeRoom can hand it the board.
		boardView = new BoardView(null);
		button2[1] =boardView;
		button2[2] =new MyJToggleButton(Global.lang.getKey("120_quiet"));
		button2[4] =new MyJButton(Global.lang.getKey("120_exit"));
		button1[0].addActionListener(new B10Listener());
		button1[1].addActionListener(new B11Listener());
		button1[2].addActionListener(new B12Listener());
		button1[3].addActionListener(new B13Listener());
		button1[4].addActionListener(new B14Listener());
		button1[5].addActionListener(new B15Listener());
		button2[0].addItemListener(new TestListener());
		button2[3].addItemListener(new AnalysisListener());
		button2[2].addItemListener(new QuietListener());
		button2[4].addActionListener(new QuitRoomListener());
	}
	
 	/**
 	 * A new SpringLayout is built on each call from the current size. For a 606 by 64 pane, the
 	 * top row gets w1 = 100 at a step of 101 starting from 2, and the bottom row gets w2 = 119 at
 	 * a step of 121, with h = 20 and the second row at 24.
 	 */
 	protected void resetLayout(){
		SpringLayout layout = new SpringLayout();
		setLayout(layout);
		Dimension size =getSize();
		int w1 = (size.width - 6)/6;
		int w2 = (size.width - 10)/5;
		int h = (size.height-24)/2;
		for(int i = 0; i < button1.length; i++){
			addComp(button1[i], (size.width/6)*i+2,0,w1,h);
		}
		for(int i = 0; i < button2.length; i++){
			addComp(button2[i],(size.width /5)*i+2,h+4,w2,h);
		}
	}
	
 	protected class SizeListener extends ComponentAdapter{
 		public void componentResized(ComponentEvent e){
 			resetLayout();
 		}
 	}
 	
 	/**
 	 * Each navigation listener delegates to the board's watching-mode stepping once a room is set.
 	 */
 	class B10Listener implements ActionListener {
 		public void actionPerformed(ActionEvent e) {
 			if(guiRoom == null) return;
 			guiRoom.board.seeGameGoToFirst();
 		}
 	}
	
	class B11Listener implements ActionListener {
 		public void actionPerformed(ActionEvent e) {
 			if(guiRoom == null) return;
 			guiRoom.board.seeGameGoToPrevFive();
 		}
 	}
	
	class B12Listener implements ActionListener {
 		public void actionPerformed(ActionEvent e) {
 			if(guiRoom == null) return;
 			guiRoom.board.seeGameGoToPrevOne();
 		}
 	}
	
	class B13Listener implements ActionListener {
 		public void actionPerformed(ActionEvent e) {
 			if(guiRoom == null) return;
 			guiRoom.board.seeGameGoToNextOne();
 		}
 	}
	
	class B14Listener implements ActionListener {
 		public void actionPerformed(ActionEvent e) {
 			if(guiRoom == null) return;
 			guiRoom.board.seeGameGoToNextFive();
 		}
 	}
	
	class B15Listener implements ActionListener {
 		public void actionPerformed(ActionEvent e) {
 			if(guiRoom == null) return;
 			guiRoom.board.seeGameGoToLast();
 		}
 	}
	
	
	/**
	 * While test mode is on, the whole top row is disabled, so the replay position cannot move
	 * under the test position.
	 */
	class TestListener implements ItemListener {
 		public void itemStateChanged(ItemEvent e) {
 			if(guiRoom == null) return;
 			if(e.getStateChange() == ItemEvent.SELECTED){
 				guiRoom.board.enterTestModeForSeeGame();
				for(int i = 0; i < button1.length; i++){
					button1[i].setEnabled(false);
				}
 			}else{
 				guiRoom.board.quitTestModeForSeeGame();
				for(int i = 0; i < button1.length; i++){
					button1[i].setEnabled(true);
				}
 			}
 		}
 	}
	
	/**
	 * The test toggle is locked while analysis is on. A test mode that is already selected is not
	 * left.
	 */
	class AnalysisListener implements ItemListener {
 		public void itemStateChanged(ItemEvent e) {
 			if(guiRoom == null) return;
 			if(e.getStateChange() == ItemEvent.SELECTED){
				button2[0].setEnabled(false);
 				guiRoom.enterAnalysisMode();
 			}else{
				button2[0].setEnabled(true);
				guiRoom.quitAnalysisMode();
 			}
 		}
 	}	
	
	/**
	 * Deselecting turns sound on for both the board and the clock, whatever their settings were
	 * before the pane was muted.
	 */
	class QuietListener implements ItemListener {
 		public void  itemStateChanged(ItemEvent e) {
 			if(guiRoom == null) return;
 			if(e.getStateChange() == ItemEvent.SELECTED){
 				guiRoom.board.setSound(false);
				guiRoom.clock.setSound(false);
 			}else{
 				guiRoom.board.setSound(true);
				guiRoom.clock.setSound(true);
 			}
 		}
 	}
	
	/**
	 * The server is told only when a daemon exists. The room is removed from the root pane,
	 * closed, and then removed from the room panel, in that order.
	 */
	class QuitRoomListener implements ActionListener {
 		public void actionPerformed(ActionEvent e) {
 			if(guiRoom == null) return;
 			if(Global.netDaemon != null){
 				Global.netDaemon.quitRoom(guiRoom.coreData.roomNumber);
 			}
 			Global.goRootPane.removeGoeRoom(guiRoom);
 			guiRoom.closeRoom();
			Global.goRoomPanel.removeGoeRoom(guiRoom);
 		}
 	}	

}
