/*
 * Shows a sortable list of game references, one row per GameReferenceIndex, in a scroll pane that
 * fills the panel. Rows are appended by add and removed by del through mtm, while the table views
 * them through sorter. Clicking a header goes through the sorter's header listener, not the model.
 * A popup menu item and a double click share one handler.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import ralmelor.games.base.GameReferenceIndex;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;

public class GameReferenceTable extends MyJPanel
{
	protected MyTable table;
	protected JScrollPane sp;
	protected MyTableModel mtm = new MyTableModel();
	protected TableSorter sorter = new TableSorter(mtm);

	/**
	 * These headers are also the column identifiers; del, getSelectNumber and setColumnWidth all
	 * find columns by these strings.
	 */
	protected String[] columnNames =
		{Global.lang.getKey("305_number")
		,Global.lang.getKey("305_start_step")
		,Global.lang.getKey("305_title")
                ,Global.lang.getKey("305_length")
                ,Global.lang.getKey("305_author")
                ,Global.lang.getKey("305_time")
		};
	protected JPopupMenu popup=new JPopupMenu();
	protected SeeReferenceAction seeAction;
	private SizeListener seeSize = new SizeListener();
	public GameReferenceTable()
	{
		table = new MyTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		table.addMouseListener(new DoubleClickAdapter());
		// The popup listener gets the menu object before setPopupMenu fills it; the item added
		// later still appears, because this same JPopupMenu is the one that is shown.
		table.addMouseListener(new PopupActionAdapter(popup,table));
		setPopupMenu();
		sp = new JScrollPane(table);
		setLayout(new BorderLayout());
		add(sp, BorderLayout.CENTER);

		mtm.setColumnIdentifiers(columnNames);
		// Setting the sorter again after the identifiers exist makes the table rebuild its
		// columns; without that, getColumn in setColumnWidth could not find the headers and would
		// throw.
		table.setModel(sorter);
		setColumnWidth();
	}
	public void add(Vector<GameReferenceIndex> vs) {
		for(GameReferenceIndex info : vs) {
			addALine(info);
		}
	}
	public void add(GameReferenceIndex vs) {
		addALine(vs);
	}
	/**
	 * Values go in columnNames order; publishTime is stored as a raw Long, not a formatted date,
	 * so that column shows the number itself.
	 */
	private void addALine(GameReferenceIndex info) {
		Vector v=new Vector();
		v.add(Integer.valueOf(info.number));
		v.add(Integer.valueOf(info.startStep));
		v.add(info.title);
		v.add(Integer.valueOf(info.length));
		v.add(info.author);
		v.add(Long.valueOf(info.publishTime));

		mtm.addRow(v);
	}

	/**
	 * number is compared with the stored cell as it is, with no offset; only the first matching
	 * row is removed, and a number that is absent changes nothing.
	 */
	public void del(int number) {
		int columns=mtm.getColumnCount();
		for(int j=0;j<columns;j++)
		{
			if(Global.lang.getKey("305_number").compareTo(mtm.getColumnName(j))!=0)
				continue;
			int rows=mtm.getRowCount();
			for(int i=0;i<rows;i++)
			{
				Object obj=mtm.getValueAt(i,j);
				if(obj instanceof Integer)
				{
					int value=((Integer)(obj)).intValue();
					if(value==number)
					{
						mtm.removeRow(i);
						return;
					}
				}
			}
		}
	}

	public void setPopupMenu()
	{
		seeAction= new SeeReferenceAction();	
		popup.add(seeAction);
	}
	private void sendGetReferenceCommand() {
		if(Global.netDaemon == null)
			return;
	}
	/**
	 * Returns the number cell of the selected row, read through sorter, or -1 when nothing is
	 * selected or no column has the number header.
	 */
	private int getSelectNumber()
	{
		int row=table.getSelectedRow();
		if(row<0)
			return -1;
		int columns=sorter.getColumnCount();
		for(int j=0;j<columns;j++)
		{
			if(Global.lang.getKey("305_number").equals(sorter.getColumnName(j)))
				return ((Integer)sorter.getValueAt(row,j)).intValue();
		}
		return -1;
	}
	private void setAllSize()
	{
	}
	/**
	 * Sets fixed preferred widths in header order; the title gets 150 and the time 250, the
	 * widest, since that column holds the raw time value.
	 */
	private void setColumnWidth()
	{
		TableColumn col;
		col=table.getColumn(columnNames[0]);
		col.setPreferredWidth(40);

		col=table.getColumn(columnNames[1]);
		col.setPreferredWidth(40);
		col=table.getColumn(columnNames[2]);
		col.setPreferredWidth(150);
		col=table.getColumn(columnNames[3]);
		col.setPreferredWidth(40);
		col=table.getColumn(columnNames[4]);
		col.setPreferredWidth(80);
		col=table.getColumn(columnNames[5]);
		col.setPreferredWidth(250);
		table.doLayout();
	}
	private class SizeListener extends ComponentAdapter
	{
		public void componentResized(ComponentEvent e)
		{
		}
	}
	class SeeReferenceAction extends AbstractAction
	{
		SeeReferenceAction()
		{
			super(Global.lang.getKey("129_see"));
		}
		public void actionPerformed(ActionEvent e)
		{
			sendGetReferenceCommand();
		}
	}
	class PopupActionAdapter extends PopupMenuMouseAdapter
	{
		public PopupActionAdapter(JPopupMenu pop,JComponent c)
		{
			super(pop,c);
		}
		/**
		 * Opens the menu at the pointer only for the platform's popup trigger.
		 */
		public void showPopup(MouseEvent e)
		{
			if(e.isPopupTrigger())
			{
				popup.show(comp,e.getX(),e.getY());
			}
		}
	}

	/**
	 * Two or more clicks call the same handler as the popup item.
	 */
	private class DoubleClickAdapter extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e) {
			if(e.getClickCount()>=2)
				sendGetReferenceCommand();
		}
	}
}
