/*
 * Provides the eight in-game action buttons of a Go room, laid out as two rows of four whose
 * positions are recomputed whenever the panel is resized. Each listener works on the room set
 * through setGoeRoom and returns at once while no room is set. Most actions follow one pattern:
 * check that it is this player's turn, confirm with a dialog, send a numeric command code with the
 * player's name and room number when a network daemon exists, then pass a GoRecordQiZi with the
 * same type code to the room's controller so the local game applies it too.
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

import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.MyJButton;
import ralmelor.games.gui.MyJToggleButton;
import ralmelor.games.gui.goe.dialog.GoMAreYouSureDialog;
import ralmelor.games.gui.goe.goeroom.clk.ClockSnap;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

class InGameCommandPanel extends GoCommandPane {
	protected GoeRoom guiRoom;
	private boolean commandHasSendFlag = false;
	AbstractButton button[][] = new AbstractButton[2][4];
	protected SizeListener seeSize = new SizeListener();

	/**
	 * Built without a room, every listener returns early, so setGoeRoom must be called before the
	 * buttons do anything.
	 */
	InGameCommandPanel() {
		createButton();
		resetLayout();
		this.addComponentListener(seeSize);
	}

	InGameCommandPanel(GoeRoom _guiRoom) {
		createButton();
		resetLayout();
		this.addComponentListener(seeSize);
		setGoeRoom(_guiRoom);
	}

	public void setGoeRoom(GoeRoom _guiRoom) {
		this.guiRoom = _guiRoom;
		// The analysis button was created with no board, so it is bound to the room's board here.
		boardView.setBoard(_guiRoom.board);
	}

	

	public void setCommandFlag(boolean flag) {
		commandHasSendFlag = flag;
	}

	private void createButton() {
		button[0][0] = new MyJToggleButton(Global.lang.getKey("119_test"));
		button[0][1] = new MyJButton(Global.lang.getKey("119_stop_one"));
		button[0][2] = new MyJButton(Global.lang.getKey("119_regret"));
		button[0][3] = new MyJToggleButton(Global.lang.getKey("119_quiet"));

		// This board view is both the inherited boardView field and the first button of the second
		// row.
		boardView = new BoardView(null);
		button[1][0] = boardView;
		button[1][1] = new MyJButton(Global.lang.getKey("119_compute"));
		button[1][2] = new MyJButton(Global.lang.getKey("119_peace"));
		button[1][3] = new MyJButton(Global.lang.getKey("119_giveup"));

		// Test and quiet are toggle buttons, so they listen for item state changes, while the rest
		// use action listeners.
		button[0][0].addItemListener(new TestListener());
		button[0][1].addActionListener(new StopOneListener());
		button[0][2].addActionListener(new RegretListener());
		button[0][3].addItemListener(new QuietListener());

		button[1][0].addActionListener(new AnalyzeListener());
		button[1][1].addActionListener(new ComputeListener());
		button[1][2].addActionListener(new PeaceListener());
		button[1][3].addActionListener(new GiveUpListener());
	}

	@Override
	protected void resetLayout() {
		this.setLayout(new SpringLayout());
		Dimension comSize = this.getSize();
		// Each button is a quarter of the width less 2 wide and half the height less 8 high. For a
		// 400x100 panel the buttons are 98x42, placed at x 2, 102, 202 and 302, with y at -4 for
		// the top row and 44 for the bottom row.
		int width = (comSize.width - 8) / 4;
		int height = (comSize.height - 16) / 2;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 4; j++) {
				this.addComp(button[i][j], (comSize.width / 4) * j + 2,
						(comSize.height / 2) * i - 4 - i * 2, width, height);
			}
		}
		revalidate();
	}

	protected class SizeListener extends ComponentAdapter {
		public void componentResized(ComponentEvent e) {
			resetLayout();
		}
	}

	

	class TestListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (guiRoom == null)
				return;
			// State change 1 is ItemEvent.SELECTED, so pressing the toggle enters test mode and
			// releasing it quits test mode.
			if (e.getStateChange() == 1)//selected
				guiRoom.board.enterTestModeForInGame();
			else
				guiRoom.board.quitTestModeForInGame();
		}
	}

	class OptionListener implements ActionListener {
		public void actionPerformed(ActionEvent arge0) {
			if (guiRoom == null)
				return;
		}
	}

	class StopOneListener implements ActionListener {
		public void actionPerformed(ActionEvent arge0) {
			if (guiRoom == null)
				return;
			if (guiRoom.inControl == null)
				return;

			//if it isn't your turn
			if (!guiRoom.inControl.getListenMouseInput())
				return;

			int color;
			//suppose I am black
			color = 1;
			if (!guiRoom.inControl.myColorIsBlack())
				color = 2;

			QiZi qz = new QiZi(color, 9, 9);
			qz.flag = 8;
			guiRoom.board.setQiZi(qz);

			// Input is switched off as soon as the stone is placed, so a second move cannot be
			// made before the turn comes back.
			guiRoom.inControl.setListenMouseInput(false);

			// The clock is clicked before the snapshot is taken, so the snapshot that is sent
			// reflects that click. Without a clock, a default ClockSnap is sent instead.
			ClockSnap clk = new ClockSnap();
			if (guiRoom.clock.clock != null) {
				guiRoom.clock.clock.click();
				clk = guiRoom.clock.clock.getClockSnap();
			}

			//send the qz
			if (Global.netDaemon != null)
				Global.netDaemon.go
						.sendQiZi(qz, clk, guiRoom.coreData.roomNumber);

			// This type 1 record is only printed to the chat. It is not applied through
			// setRecordQiZiFromLocal as the other actions are.
			GoRecordQiZi recordQiZi = new GoRecordQiZi();
			recordQiZi.type = 1;
			recordQiZi.qz = qz;
			recordQiZi.snap = clk;
			guiRoom.inControl.printRecordQiZiMsg(recordQiZi, guiRoom.chat);
		}
	}

	class QuietListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (guiRoom == null)
				return;
			if (e.getStateChange() == 1) {
				// Selecting the toggle mutes both the board and the clock, and deselecting it
				// turns both back on.
				guiRoom.board.setSound(false);
				guiRoom.clock.setSound(false);
			} else {
				guiRoom.board.setSound(true);
				guiRoom.clock.setSound(true);
			}
		}
	}

	class AnalyzeListener implements ActionListener {
		public void actionPerformed(ActionEvent arge0) {
			if (guiRoom == null)
				return;
		}
	}

	class RegretListener implements ActionListener {
		public void actionPerformed(ActionEvent arge0) {
			if (guiRoom == null)
				return;

			if (!guiRoom.inControl.getListenMouseInput())
				return;

			// Regret also needs the game's rule to allow it.
			if (!guiRoom.coreData.record.rule.canRegret)
				return;

			//at least you have done one step
			if (guiRoom.board.getNormalQiZiCount() < 2)
				return;
			GoMAreYouSureDialog q = new GoMAreYouSureDialog(Global.root, Global.lang.getKey("119_regret"),Global.lang.getKey("132_are_you_sure"), 15);
			// Declining the confirmation stops the action before any command is sent or recorded.
			if (!q.isAgreed)
				return;
			// Network command code 2 matches the record type 2 used locally, with the regretting
			// player's name on both.
			if (Global.netDaemon != null)
				Global.netDaemon.go.onlyUserNameCommand(
						2, Global.myName(),
						guiRoom.coreData.roomNumber);
			GoRecordQiZi record = new GoRecordQiZi();
			record.type = 2;
			record.regretUser = Global.myName();
			guiRoom.inControl.setRecordQiZiFromLocal(record);
		}
	}

	class PeaceListener implements ActionListener {
		public void actionPerformed(ActionEvent arge0) {
			if (guiRoom == null)
				return;
			if (!guiRoom.inControl.getListenMouseInput())
				return;

			GoMAreYouSureDialog q = new GoMAreYouSureDialog(Global.root, Global.lang.getKey("119_peace"),Global.lang.getKey("132_are_you_sure"), 15);
			if (!q.isAgreed)
				return;

			if (Global.netDaemon != null)
				Global.netDaemon.go.onlyUserNameCommand(
						8, Global.myName(),
						guiRoom.coreData.roomNumber);
			GoRecordQiZi recordQiZi = new GoRecordQiZi();
			recordQiZi.type = 8;
			// Code 8 carries the player who proposed peace in whoPeaceGame.
			recordQiZi.whoPeaceGame = Global.myName();
			guiRoom.inControl.setRecordQiZiFromLocal(recordQiZi);
		}
	}

	class GiveUpListener implements ActionListener {
		public void actionPerformed(ActionEvent arge0) {

			// Unlike regret, peace and compute, giving up is not limited to the player's own turn.
			if (guiRoom == null)
				return;

			GoMAreYouSureDialog q = new GoMAreYouSureDialog(Global.root, Global.lang.getKey("119_giveup"),
					Global.lang.getKey("132_are_you_sure"), 15);
			if (!q.isAgreed)
				return;

			if (Global.netDaemon != null)
				Global.netDaemon.go.onlyUserNameCommand(5,
						Global.myName(), guiRoom.coreData.roomNumber);

			GoRecordQiZi record = new GoRecordQiZi();
			record.type = 5;
			record.whoGiveUp = Global.myName();
			guiRoom.inControl.setRecordQiZiFromLocal(record);
		}
	}

	class ComputeListener implements ActionListener {
		public void actionPerformed(ActionEvent arge0) {
			if (guiRoom == null)
				return;
			if (!guiRoom.inControl.getListenMouseInput())
				return;
			GoMAreYouSureDialog q = new GoMAreYouSureDialog(Global.root, Global.lang
					.getKey("119_compute"), Global.lang
					.getKey("132_are_you_sure"), 15);
			if (!q.isAgreed)
				return;

			if (Global.netDaemon != null)
				Global.netDaemon.go.onlyUserNameCommand(
						11, Global.myName(),
						guiRoom.coreData.roomNumber);
			GoRecordQiZi recordQiZi = new GoRecordQiZi();
			recordQiZi.type = 11;
			// Code 11 is both sent and recorded with the requesting player's name in
			// who_want_compute.
			recordQiZi.who_want_compute = Global.myName();
			guiRoom.inControl.setRecordQiZiFromLocal(recordQiZi);
		}
	}
}
