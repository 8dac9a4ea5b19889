/*
 * Wires the button bar of a game-record replay to its pane. Six navigation buttons step the replay
 * to the first move, five back, one back, one forward, five forward or the last move. After each
 * step the capture counts and clock are refreshed from the new position. Toggles switch test mode,
 * analysis mode and sound, and the last button closes the pane. Every handler does nothing while
 * no pane is attached.
 */
package ralmelor.games.gui.goe.goeroom;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SeeGameRecordCommandPane extends SeeGameCommandPaneRoot
{
	/**
	 * Replay pane whose board, clock and control the handlers drive; the constructor sets it once.
	 */
	GoeSeeGameRecordPane context;

	SeeGameRecordCommandPane(GoeSeeGameRecordPane root)
	{
		super();
		context = root;

		// The base class is expected to hold a BoardView in slot 1 of the second row, or this cast
		// throws; it is pointed at this pane's board so it shows the replay.
		BoardView bv = (BoardView) (button2[1]);
		bv.setBoard(context.board);
	}

	protected void setButtonListener()
	{
		button1[0].addActionListener(new B10Listener());
		button1[1].addActionListener(new B11Listener());
		button1[2].addActionListener(new B12Listener());
		button1[3].addActionListener(new B13Listener());
		button1[4].addActionListener(new B14Listener());
		button1[5].addActionListener(new B15Listener());
		button2[0].addItemListener(new TestListener());
		button2[3].addItemListener(new AnalysisListener());
		button2[2].addItemListener(new QuietListener());
		button2[4].addActionListener(new CloseListener());
	}

	/**
	 * First-move button. Like the five navigation handlers after it, it moves the board before
	 * refreshing, because the capture counts and the clock snapshot are then read from the newly
	 * shown position.
	 */
	class B10Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (context == null) return;
			context.board.seeGameGoToFirst();
			context.control.displaySeeGameBeEatedCount();
			context.control.setClockSnap();
		}
	}

	class B11Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (context == null) return;
			context.board.seeGameGoToPrevFive();
			context.control.displaySeeGameBeEatedCount();
			context.control.setClockSnap();
		}
	}

	class B12Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (context == null) return;
			context.board.seeGameGoToPrevOne();
			context.control.displaySeeGameBeEatedCount();
			context.control.setClockSnap();
		}
	}

	class B13Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (context == null) return;
			context.board.seeGameGoToNextOne();
			context.control.displaySeeGameBeEatedCount();
			context.control.setClockSnap();
		}
	}

	class B14Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (context == null) return;
			context.board.seeGameGoToNextFive();
			context.control.displaySeeGameBeEatedCount();
			context.control.setClockSnap();
		}
	}

	class B15Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (context == null) return;
			context.board.seeGameGoToLast();
			context.control.displaySeeGameBeEatedCount();
			context.control.setClockSnap();
		}
	}

	/**
	 * While test mode is on, all navigation buttons are disabled so the replay position cannot
	 * move under it; leaving test mode enables them again.
	 */
	class TestListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (context == null) return;
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				context.board.enterTestModeForSeeGameRecord();

				for (int i = 0; i < button1.length; i++)
				{
					button1[i].setEnabled(false);
				}
			}
			else
			{
				context.board.quitTestModeForSeeGameRecord();

				for (int i = 0; i < button1.length; i++)
				{
					button1[i].setEnabled(true);
				}
			}
		}
	}

	/**
	 * Analysis mode greys out the test toggle until analysis is left.
	 */
	class AnalysisListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (context == null) return;
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				button2[0].setEnabled(false);

				context.enterAnalysisMode();
			}
			else
			{
				button2[0].setEnabled(true);

				context.quitAnalysisMode();
			}
		}
	}

	/**
	 * Selected means quiet: sound is turned off on both board and clock, and turned back on when
	 * deselected.
	 */
	class QuietListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (context == null) return;
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				context.board.setSound(false);
				context.clock.setSound(false);
			}
			else
			{
				context.board.setSound(true);
				context.clock.setSound(true);
			}
		}
	}

	class CloseListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (context == null) return;
			context.myClose();
		}
	}
}
