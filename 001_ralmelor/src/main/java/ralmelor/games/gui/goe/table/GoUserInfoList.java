/*
 * Lists a user's Go results in a table inherited from ListRoot: one total row, one current-grade
 * row, then one row per level in the user's history. Each row carries a title and the six GoGrade
 * counters in header order.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import ralmelor.games.base.GoGrade;
import ralmelor.games.base.LevelWithGoGrade;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;

public class GoUserInfoList extends ListRoot
{
	protected String[] columnNames = { Global.lang.getKey("126_title"), Global.lang.getKey("126_win"),
		Global.lang.getKey("126_fail"), Global.lang.getKey("126_peace"), Global.lang.getKey("126_game"),
		Global.lang.getKey("126_break_line"), Global.lang.getKey("126_flee") };

	public GoUserInfoList()
	{
		super(Global.lang.getKey("126_user_detial"));
		mtm.setColumnIdentifiers(columnNames);
	}

	public void set(final UserInfo u)
	{
		// Rows are appended to whatever the model already holds, and nothing is cleared first.
		addALine(Global.lang.getKey("126_total"), u.go.total);
		addALine(Global.lang.getKey("126_current"), u.go.currentGrade);
		for(LevelWithGoGrade lg: u.go.history.getHistory())
			addALine(lg.level.toString(Global.lang), lg.grade);
	}

	protected void addALine(final String title, final GoGrade g)
	{
		final Vector<Object> data = new Vector();
		data.add(title);
		data.add(g.win);
		data.add(g.fail);
		data.add(g.peace);
		data.add(g.total);
		data.add(g.inGameBreakLine);
		data.add(g.inGameFlee);
		mtm.addRow(data);
	}

	private SizeListener seeSize = new SizeListener();

	private class SizeListener extends ComponentAdapter
	{
		public void componentResized(final ComponentEvent e)
		{
			setAllSize();
		}
	}

	private void setAllSize()
	{
		setColumnWidth();
	}

	private void setColumnWidth()
	{
		final int numberCol = table.getColumnCount();
		int width = getSize().width;

		// This only asks the table to lay out its columns again; no widths are set.
		table.doLayout();
	}
}
