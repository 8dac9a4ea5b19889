/*
 * Shows the same per-grade user statistics as GoUserInfoList, but builds its own sortable JTable
 * inside a scroll pane instead of inheriting one from ListRoot. set appends a total row, a
 * current-grade row and one row per history level. getTitle supplies the localized heading for the
 * container that shows the panel, and a resize lays the table out again.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import ralmelor.games.base.GoGrade;
import ralmelor.games.base.LevelWithGoGrade;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;

public class GoUserInfoList2 extends JPanel
{
	protected JTable table;
	protected JScrollPane sp;
	protected MyTableModel mtm;
	protected JPopupMenu popup = new JPopupMenu();

	protected String[] columnNames = { Global.lang.getKey("126_title"), Global.lang.getKey("126_win"),
		Global.lang.getKey("126_fail"), Global.lang.getKey("126_peace"), Global.lang.getKey("126_game"),
		Global.lang.getKey("126_break_line"), Global.lang.getKey("126_flee") };

	public String getTitle()
	{
		return Global.lang.getKey("126_user_detial");
	}

	public GoUserInfoList2()
	{
		mtm = new MyTableModel();
		// The JTable views the sorter rather than mtm, so a header click reorders the view rows
		// without changing the model.
		TableSorter sorter = new TableSorter(mtm);
		table = new JTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
		sp = new JScrollPane(table);

		this.setLayout(new BorderLayout());
		this.add(sp, BorderLayout.CENTER);

		// seeSize is declared further down, but instance field initializers run before the
		// constructor body, so it is already set here.
		addComponentListener(seeSize);
		mtm.setColumnIdentifiers(columnNames);
	}

	public void set(UserInfo u)
	{
		addALine(Global.lang.getKey("126_total"), u.go.total);
		addALine(Global.lang.getKey("126_current"), u.go.currentGrade);
		for(LevelWithGoGrade lg: u.go.history.getHistory())
			addALine(lg.level.toString(Global.lang), lg.grade);
	}

	protected void addALine(String title, GoGrade g)
	{
		final Vector<Object> data = new Vector();
		// Values go in the same order as columnNames, so a change to one needs the same change in
		// the other.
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
		int numberCol = table.getColumnCount();
		int width = getSize().width;

		// After a resize this only asks the table to lay out its columns again.
		table.doLayout();
	}

}
