/*
 * Shows one page of game-record index entries in a sortable table, with a title, a pager and a
 * scroll pane laid out in the panel. add clears the model, sets the page count and appends one row
 * per GoGameIndex. Choosing a page asks the network daemon for that page, and a double click or
 * the popup's see action asks it for the selected record; both requests pass the owning pane's
 * getMyName. Numbers are shown one-based and sent zero-based.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.TableColumn;

import ralmelor.games.base.GoGameIndex;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;
import ralmelor.games.gui.goe.goeroom.GoeSeeGameRecordPane;
import ralmelor.games.gui.goe.hall.PagePane;

public class GoGameRecordIndexTable extends MyJPanel
{
	protected JLabel title = new JLabel();
	/**
	 * Pages are counted from 1 here; doOperation turns page n into the zero-based n-1 sent to the
	 * daemon.
	 */
	Pager pagePane = new Pager();;
	protected MyTable table;
	protected JScrollPane sp;
	protected MyTableModel mtm = new MyTableModel();
	protected TableSorter sorter = new TableSorter(mtm);
	/**
	 * Column order must match the value order in addALine, and setColumnWidth reads indices 3 and
	 * 5 by position.
	 */
	protected String[] columnNames = { Global.lang.getKey("129_number"), Global.lang.getKey("129_black"),
		Global.lang.getKey("129_white"), Global.lang.getKey("129_result"), Global.lang.getKey("129_use_time"),
		Global.lang.getKey("129_begin_time"), Global.lang.getKey("129_title") };
	private GoeSeeGameRecordPane myContext;

	protected JPopupMenu popup = new JPopupMenu();

	protected SeeGameRecordAction seeAction;

	private SizeListener seeSize = new SizeListener();

	public void add(final Vector<GoGameIndex> v, final int maxPage)
	{
		delAll();
		// maxPage is treated as the last zero-based page, so maxPage 4 gives the pager 5 pages.
		pagePane.setNumber(maxPage + 1);
		for(GoGameIndex gi: v)
		{
			addALine(gi);
		}
	}
	
	protected static void myLimitSize(final JComponent c, final Dimension d)
	{
		c.setPreferredSize(d);
	}

	private void addALine(GoGameIndex gi)
	{
		final Vector<Object> data = new Vector();
		// Shown one-based: index 0 appears as 1, and sendGetRecordCommand subtracts the one again.
		data.add(gi.number+1);
		data.add(gi.blackNameWithLevel(Global.lang));
		data.add(gi.whiteNameWithLevel(Global.lang));
		data.add(gi.result.toString(Global.lang));
		data.add(gi.getUseTime(Global.lang));
		data.add(gi.getBeginTime());
		data.add(gi.title);
		mtm.addRow(data);
	}
	
	private void delAll()
	{
		// The count is read once, and each removeRow(0) shifts the remaining rows up, so removing
		// the first row n times empties the model.
		final int n = sorter.getRowCount();
		for(int i=0; i<   n; i++)
		{
			mtm.removeRow(0);   
		}
	}

	class Pager extends PagePane
	{
		protected void doOperation(final int n)
		{
			if(Global.netDaemon == null)
				return;
			Global.netDaemon.go.getGoGameIndex(myContext.getMyName(), n-1);
		}
	}

	public GoGameRecordIndexTable(final GoeSeeGameRecordPane myContext)
	{
		this.myContext = myContext;

		title.setText(Global.lang.getKey("129_game_record"));
		table = new MyTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		table.addMouseListener(new DoubleClickAdapter());
		table.addMouseListener(new PopupActionAdapter(popup,
			table));
		setPopupMenu();

		sp = new JScrollPane(table);
		myReLayout();

		mtm.setColumnIdentifiers(columnNames);
		addComponentListener(seeSize);

		table.setModel(sorter);
	}

	private void layout1()
	{
		this.setLayout(new BorderLayout());
		this.add(title, BorderLayout.NORTH);
		this.add(sp, BorderLayout.CENTER);
	}

	protected void myReLayout()
	{
		this.setLayout(new SpringLayout());
		final Dimension mySize = getSize();
		// For a 600x400 panel halfW is 100: the title gets 0 to 99 of a 17-pixel strip, the pager
		// starts at 101 with width 499, and the scroll pane starts at y 18 with height 382.
		final int h = 17, halfW = mySize.width / 6;
		myAddComp(title, 0, 0, halfW, h);
		myAddComp(pagePane, halfW+1, 0, mySize.width-halfW-1, h);
		myAddComp(sp, 0, h+1, mySize.width, mySize.height-h-1);
		this.revalidate();
	}

	public void setPopupMenu()
	{
		seeAction = new SeeGameRecordAction();
		popup.add(seeAction);
	}

	private void sendGetRecordCommand() 
	{
		if(Global.netDaemon == null)
			return;
		// The selected row's displayed number minus one gives the zero-based index, so a displayed
		// 7 sends 6.
		Global.netDaemon.go.getGoGameRecord(myContext.getMyName(),
			getSelectNumber()-1);
	}

	// The number column is found by its header, since the sorter may reorder rows.
	private int getSelectNumber()
	{
		int i = table.getSelectedRow();
		// Returns -1 with no selection, and also when no header matches the number key.
		if (i < 0)
			return -1;

		int n = sorter.getColumnCount();
		for (int j = 0; j < n; j++)
		{
			if (Global.lang.getKey("129_number").equals(sorter.getColumnName(j)))
			{
				// The cell holds the Integer that addALine stored, so the cast matches.
				i = ((Integer) sorter.getValueAt(i, j)).intValue();
				return i;
			}
		}

		return -1;

	}

	private class SizeListener extends ComponentAdapter
	{
		public void componentResized(final ComponentEvent e)
		{
			// Each resize reapplies the fixed column widths and lays out the pager again.
			setAllSize();
		}
	}

	private void setAllSize()
	{
		setColumnWidth();
		pagePane.myReLayout();
	}

	private void setColumnWidth()
	{
		TableColumn column = null;
		// Columns are looked up by header text, and JTable.getColumn throws
		// IllegalArgumentException when no column has that identifier.
		String s = columnNames[3];
		column = table.getColumn(s);
		column.setPreferredWidth(150);

		s = columnNames[5];
		column = table.getColumn(s);
		column.setPreferredWidth(250);
		table.doLayout();
	}

	class SeeGameRecordAction extends AbstractAction
	{
		SeeGameRecordAction()
		{
			super(Global.lang.getKey("129_see"));
		}

		public void actionPerformed(final ActionEvent e)
		{
			sendGetRecordCommand();
		}
	}

	class PopupActionAdapter extends PopupMenuMouseAdapter
	{
		public PopupActionAdapter(final JPopupMenu popup, final JComponent comp)
		{
			super(popup, comp);
		}

		public void showPopup(final MouseEvent me)
		{
			// The menu opens only on the platform's popup trigger, at the click point in the
			// table's coordinates.
			if (me.isPopupTrigger())
			{
				popup.show(comp, me.getX(), me.getY());
			}
		}
	}

	
	private class  DoubleClickAdapter extends MouseAdapter
	{ 
		public void mouseClicked(MouseEvent e)
		{
			// Any click count of two or more sends a request, so a triple click sends a second
			// one.
			if(e.getClickCount() >= 2)
				sendGetRecordCommand();
		}
	}
}
