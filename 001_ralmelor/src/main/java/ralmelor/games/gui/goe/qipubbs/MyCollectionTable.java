/*
 * A Swing panel that shows one page of GoQiPuInfo records in a sortable, single-selection table,
 * with a pager above it. Rows live in a MyTableModel that is wrapped by a sorter, and the JTable
 * displays the sorter. The number column shows each record's number plus one. Pager clicks, the
 * popup's read and delete items and a double-click only send requests through Global.netDaemon.
 * Rows change only when setPage, add, del, modify or clear are called.
 */
package ralmelor.games.gui.goe.qipubbs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ralmelor.games.base.GoQiPuInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;
import ralmelor.games.gui.goe.hall.PagePane;
import ralmelor.games.gui.goe.table.MyTableModel;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;
import ralmelor.games.gui.goe.table.StaticColor;
import ralmelor.games.gui.goe.table.TableSorter;
import ralmelor.games.gui.util.MyDate;

public class MyCollectionTable extends MyJPanel
{
	protected JTable table;
	protected JScrollPane sp;
	protected MyTableModel mtm;
	protected MyCollectionTableSorter sorter;
	protected MyCollectionTablePager pagePane = new MyCollectionTablePager();

	/**
	 * Headers come from localized keys. getSelectNumber, del and searchRow find the number column
	 * by matching header text against the 220_number key, so that header must stay unique among
	 * the eight.
	 */
	protected String[] columnNames=
		{Global.lang.getKey("220_number")
		,Global.lang.getKey("220_title")
		,Global.lang.getKey("220_summary")
		,Global.lang.getKey("220_author")
		,Global.lang.getKey("220_buy_price")
		,Global.lang.getKey("220_difficult")
		,Global.lang.getKey("220_size")		
		,Global.lang.getKey("220_create_time")
		};
	protected JPopupMenu popup=new JPopupMenu();
	protected DeleteAction deleteAction = null;
	protected ReadAction readAction = null;

	public MyCollectionTable()
	{
		mtm=new MyTableModel();
		sorter=new MyCollectionTableSorter(mtm);
		// The table shows the sorter, not mtm, so selected row indices are view indices. That is
		// why getSelectNumber reads its cell through the sorter.
		table=new JTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		setPopupMenu();
		table.addMouseListener(new DoubleClickAdapter());
		sp=new JScrollPane(table);
		mtm.setColumnIdentifiers(columnNames);
		// The sorter is set again after the headers exist, so that setTableCellRenderer finds all
		// eight columns in the table.
		table.setModel(sorter);
		setTableCellRenderer();
	}

	public void myReset() {
		delAll();
		pagePane.setNumber(0);
	}
	/**
	 * page is zero-based and the pager shows it one-based: page 0 displays 1.
	 * MyCollectionTablePager.doOperation subtracts the one again.
	 */
	public void setPage(GoQiPuInfo [] infos, int page) {
                delAll();
		pagePane.setNumber(page+1);
                for(int i=0;i<infos.length;i++) {
                        addALine(infos[i]);
                }
	}
	/**
	 * Returns the displayed number of the selected row, which is info.number+1. It returns -1 when
	 * nothing is selected or no column carries the number header. Callers subtract one, so -1
	 * becomes -2 and is rejected by their id<0 check.
	 */
	private int getSelectNumber()
	{
		int row=table.getSelectedRow();
		if(row<0)
			return -1;
		int columns=sorter.getColumnCount();
		for(int j=0;j<columns;j++)
		{
			if(Global.lang.getKey("220_number").equals(sorter.getColumnName(j)))
				return ((Integer)sorter.getValueAt(row,j)).intValue();
		}
		return -1;
	}
	private void readOperation() {
		// A selected row showing 5 sends id 4, which is the record's own number.
		int id = getSelectNumber() -1;
		if(id< 0)
			return;
		
		Global.netDaemon.bbsReadMyCollectionGoQiPu(id);
	}
	private void deleteOperation() {
		int id = getSelectNumber() -1;
		if(id< 0)
			return;
		
		Global.netDaemon.bbsDelMyCollectionGoQiPu(id);
	}
	public void add(GoQiPuInfo info) {
		addALine(info);
	}
	/**
	 * number is the record's own number, so each stored value is reduced by one before comparing.
	 * Only the first matching row is removed. Every cell in the number column is cast to Integer
	 * without a check.
	 */
	public void del(int number) {
		int cols = mtm.getColumnCount();
		for(int j=0;j<cols;j++)
		{
			if(Global.lang.getKey("220_number").compareTo(mtm.getColumnName(j))!=0)
				continue;
			int rows=mtm.getRowCount();
			for(int i=0;i<rows;i++)
			{
				Object obj=mtm.getValueAt(i,j);
				int value=((Integer)obj).intValue();
				if(value -1== number)
				{
					mtm.removeRow(i);
					return;
				}
			}
		}
	}
	public void clear() {
		delAll();
	}
	public void modify(GoQiPuInfo info) {
		// searchRow matches displayed values, hence the +1. An info with no matching row leaves
		// the table unchanged.
		int row = searchRow(info.number+1);
		if(row<0)
			return;

		// Cells are written by header name, so this relies on columnNames keeping the same order
		// as the values appended in addALine.
		setValue(columnNames[0], new Integer(info.number+1), row);
		setValue(columnNames[1], info.title, row);
		setValue(columnNames[2], info.explain, row);
		setValue(columnNames[3],info.author, row);
		setValue(columnNames[4],info.buyPrice, row);
		setValue(columnNames[5],info.difficultLevel, row);
		setValue(columnNames[6],info.size, row);
		setValue(columnNames[7],new MyDate(info.createTime), row);
	}

	protected void addALine(GoQiPuInfo info)
	{
		Vector v=new Vector();
		// The order of these eight values must match columnNames, because headers and modify both
		// rely on that position.
		v.add(new Integer(info.number+1));
		v.add(info.title);
		v.add(info.explain);
		v.add(info.author);
		v.add(new Short(info.buyPrice));
		v.add(new Byte(info.difficultLevel));
		v.add(new Integer(info.size));
		v.add(new MyDate(info.createTime));
        mtm.addRow(v);
	}
	private int searchRow(int number)
	{
		int cols = mtm.getColumnCount();
		for(int j=0;j<cols;j++)
		{
			if(Global.lang.getKey("220_number").equals(mtm.getColumnName(j)))
			{
				int rows=mtm.getRowCount();
				for(int i=0;i<rows;i++)
				{
					Object obj=mtm.getValueAt(i,j);
					// Unlike del, this skips null and non-Integer cells instead of failing on
					// them.
					if(obj==null)
						continue;
					if(obj instanceof Integer)
					{
						int value=((Integer)(obj)).intValue();
						if(value==number)
						{
							return i;
						}
					}
				}
			}
		}
		return -1;
	}
	private void setValue(String colName, Object value, int row)
	{
		int column=-1;
		int cols = mtm.getColumnCount();
		for(int j=0;j<cols;j++)
		{
			if(colName.compareTo(mtm.getColumnName(j))!=0)
				continue;
			column=j;
			break;
		}
		if(column<0)
			return;
		mtm.setValueAt(value,row,column);
	}
	private String toDateStr(long timeMS)
	{
		String dateStr = "";
		Date d = new Date(timeMS);
	        DateFormat myFmt = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT,Locale.getDefault());
	        dateStr=myFmt.format(d);
		return dateStr;
	}


	private void delAll()
	{
		// The count is taken once and row 0 is removed that many times, since the row count
		// shrinks on every removal. The count is read from the sorter, so this relies on its row
		// count matching mtm's.
		int count=sorter.getRowCount();
		for(int i=0;i<count;i++)
			mtm.removeRow(0);
	}
	protected void myReLayout()
	{
		setLayout(new SpringLayout());
		Dimension dim=getSize();
		// For a panel 800 wide, the pager sits at x=401 with width 399 and height 25. The scroll
		// pane starts at y=26 and fills the rest of the height.
		int pWidth = dim.width/2;
		int pHeight = 25;
		myAddComp(pagePane,pWidth+1,0,dim.width-pWidth - 1,pHeight);
		myAddComp(sp,0,pHeight +1,dim.width,dim.height - pHeight -1);
		setAllSize();
		revalidate();
	}

	private void setAllSize()
	{
		setColumnWidth();
	}
	private void setColumnWidth()
	{
		// Columns are looked up by header value. Only columns 0, 1, 2 and 7 get preferred widths;
		// the others keep their defaults.
		TableColumn col=table.getColumn(columnNames[0]);
		col.setPreferredWidth(35);
		col=table.getColumn(columnNames[1]);
		col.setPreferredWidth(200);
		col=table.getColumn(columnNames[2]);
		col.setPreferredWidth(350);
                col=table.getColumn(columnNames[7]);
                col.setPreferredWidth(230);
		table.doLayout();
	}
	class MyCollectionTableSorter extends TableSorter
	{
		MyCollectionTableSorter(TableModel tm)
		{
			super(tm);
		}
		public boolean isHostRecord(int row)
		{
			return false;
		}
		public int compareRowsByColumn(int row1, int row2, int column)
		{
			TableModel mData=this.model;
			// isHostRecord always returns false here, so neither branch decides the order and
			// every comparison falls through to the superclass.
			if(this.ascending)
			{
				if(this.isHostRecord(row1))
					return -1;
				if(this.isHostRecord(row2))
					return 1;
			}
			else
			{
				if(this.isHostRecord(row1))
					return 1;
				if(this.isHostRecord(row2))
					return -1;
			}
			return super.compareRowsByColumn(row1,row2,column);
		}
	}
	private void setTableCellRenderer()
	{
		int columns=table.getColumnCount();
		for(int i=0;i<columns;i++)
		{
			String colName=table.getColumnName(i);
			TableColumn col=table.getColumn(colName);
			col.setCellRenderer(new MyCollectionCellRenderer());
		}
	}

	class MyCollectionCellRenderer extends DefaultTableCellRenderer implements StaticColor
	{
		public Component getTableCellRendererComponent(
			JTable table,
			Object obj,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
		{
			// Returns the default rendering unchanged for every cell.
			Component comp= super.getTableCellRendererComponent(table,obj,isSelected,hasFocus,row,column);
			return comp;
		}
		public boolean isHostRecordRow(int row)
		{
			return false;
		}
	}
	protected void setPopupMenu()
	{
		readAction= new ReadAction(this);
		deleteAction= new DeleteAction(this);
		popup.add(readAction);
		popup.add(deleteAction);
		// The same adapter opens the popup for read and delete. It shows the menu only when the
		// mouse event is the platform's popup trigger.
		table.addMouseListener(new PopupActionAdapter(popup,table));
	}
	class RootAction extends AbstractAction
	{
		MyCollectionTable father;
		RootAction(String s, MyCollectionTable mt)
		{
			super(s);
			father= mt;
		}
		public void actionPerformed(ActionEvent e)
		{
			return;
		}
	}
	class ReadAction extends RootAction
	{
		ReadAction(MyCollectionTable mt)
		{
			super(Global.lang.getKey("220_read"),mt);
		}
		public void actionPerformed(ActionEvent e)
		{
			readOperation();
		}
	}
	class DeleteAction extends RootAction
	{
		DeleteAction(MyCollectionTable mt)
		{
			super(Global.lang.getKey("220_delete"),mt);
		}
		public void actionPerformed(ActionEvent e)
		{
			deleteOperation();
		}
	}
	class MyCollectionTablePager extends PagePane
	{
		protected void doOperation(int n)
		{
			if(Global.netDaemon==null)
				return;
			// Pager numbers are one-based, so n-1 gives the zero-based page index the request
			// takes. Nothing is sent while netDaemon is null.
			Global.netDaemon.bbsGetMyCollectionQiPuIndex(n-1);
		}
	}
	class PopupActionAdapter extends PopupMenuMouseAdapter
	{
		public PopupActionAdapter(JPopupMenu pop,JComponent c)
		{
			super(pop,c);
		}
		public void showPopup(MouseEvent e)
		{
			if(e.isPopupTrigger())
			{
				popup.show(comp,e.getX(),e.getY());
			}
		}
	}

	private class DoubleClickAdapter extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e) {
			// Any click count of two or more reads the selected row. The first click of the pair
			// has already selected that row.
			if(e.getClickCount()>=2)
				readOperation();
		}
	}
}
