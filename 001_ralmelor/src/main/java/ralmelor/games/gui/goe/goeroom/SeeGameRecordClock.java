/*
 * Clock panel for a replayed game: setRule labels both players, builds a stopped clock from the
 * rule's time limit and flags which side moves first.
 */
package ralmelor.games.gui.goe.goeroom;

import ralmelor.games.base.GoGameRule;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.goeroom.clk.MyNewClock;
import ralmelor.games.gui.goe.goeroom.clk.NewJPanelClock;

class SeeGameRecordClock extends NewJPanelClock
{
	MyNewClock clock;

	public void setRule(GoGameRule rule)
	{
		setId(rule.blackNameWithLevel(Global.lang), rule.whiteNameWithLevel(Global.lang));
		// The minute limit is split into whole hours and the remainder, e.g. 90 becomes 1 and 30.
		clock = new MyNewClock(rule.timeLimit_min / 60, rule.timeLimit_min % 60, 0, rule.timeLimit_readTime, rule.timeLimit_readSec, this);

		clock.setStop();

		if (rule.isBlackFirst())
		{
			clock.setTimeFlag(1);
		}
		else
		{
			clock.setTimeFlag(2);
		}

		clock.paint();
	}

	public void setSound(boolean sound)
	{
		if (clock == null) return;
		clock.quiet = !sound;
	}
}
