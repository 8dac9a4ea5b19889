/*
 * Loads a recorded game into the replay pane and keeps the clock and capture display in step while
 * the user browses. setRecord rebuilds the board from the rule's starting stones and the recorded
 * moves, then starts the board's replay mode. setClockSnap later sets the clock to the time stored
 * with the stone currently shown.
 */
package ralmelor.games.gui.goe.goeroom;

import ralmelor.games.base.GoGameRecord;
import ralmelor.games.base.GoGameRule;
import ralmelor.games.base.GoRecordQiZi;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.goeroom.clk.ClockSnap;
import ralmelor.games.gui.goe.goeroom.qp.Cvs2QiPan;
import ralmelor.games.gui.goe.goeroom.qp.QiZi;

class SeeGameRecordControl
{
	GoeSeeGameRecordPane goePane;

	SeeGameRecordControl(GoeSeeGameRecordPane goePane)
	{
		this.goePane = goePane;
	}

	void setRecord(GoGameRecord goGameRecord)
	{
		goePane.board.clear();
		
		goePane.clock.setRule(goGameRecord.rule);
		
		// Sound is saved and muted so the rebuild plays no stone sounds, then restored at the end.
		boolean sound = goePane.board.getSound();
		goePane.board.setSound(false);
		for (QiZi qizi : GoGameRule.getBeginFinalQiZi(goGameRecord.rule))
		{
			goePane.board.setQiZi(qizi);
		}
		for (GoRecordQiZi rqz : goGameRecord.mem)
		{
			setRecordQiZi(rqz, goePane.clock, goePane.board);
		}
		
		displayBeEatedCount();
		
		// Replay mode is started only after every recorded move is on the board.
		goePane.board.seeGameRecordInit();
		goePane.board.setSound(sound);
	}

	protected final void displaySeeGameBeEatedCount()
	{
		String str = Global.lang.getKey("118_eat") + " ";
		goePane.clock.printInfo(str + goePane.board.getSeeGameWhiteBeEatedCounter(), true);
		goePane.clock.printInfo(str + goePane.board.getSeeGameBlackBeEatedCounter(), false);
	}

	protected final void displayBeEatedCount()
	{
		String str = Global.lang.getKey("118_eat") + " ";
		goePane.clock.printInfo(str + goePane.board.getWhiteBeEatedCounter(), true);
		goePane.clock.printInfo(str + goePane.board.getBlackBeEatedCounter(), false);
	}
	
	private void setRecordQiZi(GoRecordQiZi grqz, ralmelor.games.gui.goe.goeroom.SeeGameRecordClock goeClock, Cvs2QiPan board)
	{
		switch (grqz.type)
		{
			// Type 1 places a stone and, if a clock exists, sets it to the time recorded with that
			// move.
			case 1:
			{
				board.setQiZi(grqz.qz);
				if (goeClock.clock != null)
				{
					goeClock.clock.modifyTime(grqz.snap);
					goeClock.clock.paint();
				}
				break;
			}
			// Type 3 steps the board back two moves when the agreeing user is the black player,
			// otherwise one.
			case 3:
			{
				if (grqz.agreeUser.equals(goePane.record.black))
				{
					board.goBack(2);
				}
				else
				{
					board.goBack(1);
				}
				break;
			}
			default:
				break;
		}
	}

	public void setClockSnap()
	{
		QiZi last = goePane.board.getSeeGameLastQiZi();
		ClockSnap snap = getSnap(goePane.record, last);
		if (snap == null)
		{
			return;
		}
		goePane.clock.clock.modifyAndPaintTime(snap);
		goePane.clock.clock.paint();
	}

	/**
	 * Returns the snapshot of the first type 1 entry whose stone equals the shown one with the
	 * same number; null if record, move list or shown stone is missing or nothing matches.
	 */
	private ClockSnap getSnap(GoGameRecord record, QiZi last)
	{
		if (record == null) return null;
		if (record.mem == null) return null;
		if (last == null) return null;
		
		for (GoRecordQiZi qz : record.mem)
		{
			if (qz.type != 1) continue;
			if (!qz.qz.equals(last)) continue;
			if (qz.qz.getNumber()!=last.getNumber()) continue;
			return qz.snap;
		}
		return null;
	}
	
}
