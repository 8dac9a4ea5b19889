/*
 * Command bar for a study room: a top row of four buttons and a bottom row of five controls, one
 * of them a board view, laid out in proportion to the panel and laid out again on every resize.
 * Handlers act on the attached room; until setGoeRoom supplies one, each returns at once. The
 * exit-study button ends the study game, the quiet toggle mutes board and clock, and the exit
 * button leaves the room on the network and removes its views.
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

class StudyGameCommandPane extends GoCommandPane
{
	/**
	 * Null after the no-argument constructor until setGoeRoom is called.
	 */
	protected GoeRoom guiRoom;

	AbstractButton[] button1 = new AbstractButton[4];
	AbstractButton[] button2 = new AbstractButton[5];

	protected SizeListener seeSize = new SizeListener();

	StudyGameCommandPane()
	{
		createButton();
		resetLayout();
		addComponentListener(seeSize);
	}

	StudyGameCommandPane(GoeRoom guiRoom)
	{
		createButton();
		resetLayout();
		addComponentListener(seeSize);
		setGoeRoom(guiRoom);
	}

	/**
	 * Also binds the board view to the room's board, so guiRoom must not be null here.
	 */
	public void setGoeRoom(GoeRoom guiRoom)
	{
		this.guiRoom = guiRoom;
		boardView.setBoard(guiRoom.board);
	}

	private void createButton()
	{
		// 创建参考图 : create reference image
		button1[0] = new MyJButton(Global.lang.getKey("303_create_ref"));
		button1[1] = new MyJButton(Global.lang.getKey("303_publish_ref"));
		button1[2] = new MyJButton(Global.lang.getKey("303_canel_ref"));
		button1[3] = new MyJButton(Global.lang.getKey("303_exit_study"));
		button2[0] = new MyJToggleButton(Global.lang.getKey("120_test"));
		button2[3] = new MyJToggleButton(Global.lang.getKey("120_analyze"));
		// Slot 1 of the second row is the board view itself, also kept in boardView so setGoeRoom
		// can bind it.
		button2[1] = boardView = new BoardView(null);
		button2[2] = new MyJToggleButton(Global.lang.getKey("120_quiet"));
		button2[4] = new MyJButton(Global.lang.getKey("120_exit"));
		button1[0].addActionListener(new CreateReferenceListener());
		button1[1].addActionListener(new UpLoadReferenceListener());
		button1[2].addActionListener(new CanelReferenceListener());
		button1[3].addActionListener(new ExitStudyListener());
		button2[0].addItemListener(new TestListener());
		button2[3].addItemListener(new AnalyzeListener());
		button2[2].addItemListener(new QuietListener());
		button2[4].addActionListener(new QuitRoomListener());
	}

	class CreateReferenceListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (guiRoom == null) return;
		}
	}

	class UpLoadReferenceListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (guiRoom == null) return;
		}
	}

	class CanelReferenceListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (guiRoom == null) return;
		}
	}

	class ExitStudyListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (guiRoom == null) return;
			guiRoom.endStudyGame();
		}
	}

	class TestListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (guiRoom == null) return;
		}
	}

	class AnalyzeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (guiRoom == null) return;
		}
	}

	class QuietListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (guiRoom == null) return;
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				guiRoom.board.setSound(false);
				guiRoom.clock.setSound(false);
			}
			else
			{
				guiRoom.board.setSound(true);
				guiRoom.clock.setSound(true);
			}
		}
	}

	class QuitRoomListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (guiRoom == null) return;
			// The server is told first, then the room is removed from the root pane, closed, and
			// removed from the room list panel.
			Global.netDaemon.quitRoom(guiRoom.coreData.roomNumber);

			Global.goRootPane.removeGoeRoom(guiRoom);
			guiRoom.closeRoom();
			Global.goRoomPanel.removeGoeRoom(guiRoom);
		}
	}

	@Override
	protected void resetLayout()
	{
		setLayout(new SpringLayout());
		Dimension dim = getSize();
		int w1, w2;
		int h;
		// Example: a 406 by 84 panel gives w1 = (406 - 6) / 4 = 100, w2 = (406 - 10) / 5 = 79 and
		// h = (84 - 24) / 2 = 30.
		w1 = (dim.width - 6) / 4;
		w2 = (dim.width - 10) / 5;
		h = (dim.height - 24) / 2;
		int i;
		for (i = 0; i < button1.length; i++)
		{
			// Columns start at steps of width / 4 plus 2, so a width of 406 gives x = 2, 103, 204,
			// 305; the second row sits h + 4 below the top.
			addComp(button1[i], dim.width / 4 * i + 2, 0, w1, h);
		}
		for (i = 0; i < button2.length; i++)
		{
			addComp(button2[i], dim.width / 5 * i + 2, h + 4, w2, h);
		}
		revalidate();
	}

	protected class SizeListener extends ComponentAdapter
	{
		public void componentResized(ComponentEvent e)
		{
			resetLayout();
		}
	}
}
