/*
 * Shows one mailbox's mail headers as a sortable, single-selection Swing table with a title label
 * and a pager above it. Each InnerMailHead becomes one row whose number column shows the 0-based
 * mail number plus one. Reading, deleting and paging send requests through Global.netDaemon with
 * this box's mailboxType and a 0-based number. Replies are expected through setPage, which clears
 * the rows, sets the pager and lays the panel out again.
 */
package ralmelor.games.gui.innermail;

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
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import ralmelor.games.base.innermail.InnerMailHead;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;
import ralmelor.games.gui.goe.hall.PagePane;
import ralmelor.games.gui.goe.table.MyTableModel;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;
import ralmelor.games.gui.goe.table.StaticColor;
import ralmelor.games.gui.goe.table.TableSorter;
import ralmelor.games.gui.util.MyDate;

public class InnerMailBoxListView extends MyJPanel {
	protected JTable table;

	protected JScrollPane sp;

	protected MyTableModel mtm;

	protected InnerMailTableSorter sorter;

	protected JLabel title = new JLabel("");

	protected InnerMailPager pagePane = new InnerMailPager();

	protected JPopupMenu popup = new JPopupMenu();

	protected DeleteAction deleteAction = null;

	protected ReadAction readAction = null;

	/**
	 * Sent with every read, delete and index request so that each one goes to this box.
	 */
	private byte mailboxType;

	protected String columnNames[] = { Global.lang.getKey("252_number"), Global.lang.getKey("252_sender"),
			Global.lang.getKey("252_time"), Global.lang.getKey("252_receiver"), Global.lang.getKey("252_title"),
			Global.lang.getKey("252_size") };

	/**
	 * The table views the sorter, which wraps mtm, so rows are added to mtm while selection and
	 * display go through the sorter's sorted order.
	 */
	InnerMailBoxListView(String title, byte mailboxType) {
		this.mailboxType = mailboxType;
		mtm = new MyTableModel();
		sorter = new InnerMailTableSorter(mtm);
		table = new JTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDragEnabled(true);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		setPopupMenu();
		table.addMouseListener(new DoubleClickAdapter());
		sp = new JScrollPane(table);
		mtm.setColumnIdentifiers(columnNames);
		table.setModel(sorter);
		// Runs after the column identifiers are set, since it looks columns up by their current
		// names and count.
		setTableCellRenderer();
		this.title.setText(title);
	}

	private void setTableCellRenderer() {
		int cnt = table.getColumnCount();
		for (int i = 0; i < cnt; i++) {
			table.getColumn(table.getColumnName(i)).setCellRenderer(new InnerMailCellRenderer());
		}
	}

	protected void setPopupMenu() {
		readAction = new ReadAction(this);
		deleteAction = new DeleteAction(this);
		popup.add(readAction);
		popup.add(deleteAction);
		table.addMouseListener(new PopupActionAdapter(popup, table));
	}

	/**
	 * A new SpringLayout is set on each call. For a width of 800, hwidth and pagePaneWidth are
	 * both 400, so the title is 394 wide at x 5 and the pager starts at x 396. The scroll pane
	 * fills the rest below the 25-pixel header.
	 */
	protected void myReLayout() {
		setLayout(new SpringLayout());
		Dimension d = getSize();
		int hwidth = d.width / 2;
		int pagePaneWidth = d.width - hwidth;
		int headerHeight = 25;
		myAddComp(title, 5, 3, hwidth - 6, headerHeight - 6);
		myAddComp(pagePane, hwidth + 1 - 5, 0, pagePaneWidth - 1, headerHeight);
		myAddComp(sp, 0, headerHeight + 1, d.width, d.height - headerHeight - 1);
		setColumnWidth();
		pagePane.myReLayout();
		pagePane.revalidate();
		revalidate();
	}

	/**
	 * Columns are found by their localized header text, so these names must match the identifiers
	 * set in the constructor.
	 */
	private void setColumnWidth() {
		table.getColumn(columnNames[0]).setPreferredWidth(35);
		table.getColumn(columnNames[1]).setPreferredWidth(90);
		table.getColumn(columnNames[2]).setPreferredWidth(130);
		table.getColumn(columnNames[3]).setPreferredWidth(90);
		table.getColumn(columnNames[4]).setPreferredWidth(500);
		table.getColumn(columnNames[5]).setPreferredWidth(35);
		table.doLayout();

	}

	public void add(InnerMailHead head[]) {
		for (int i = 0; i < head.length; i++) {
			add(head[i]);
		}
	}

	public void add(InnerMailHead h) {
		addALine(h);
	}

	/**
	 * Values are added in the same order as columnNames; a head numbered 0 shows as 1.
	 */
	protected void addALine(InnerMailHead h) {
		Vector v = new Vector();
		v.add(Integer.valueOf(h.number + 1)); // InnerMailHead.number from 0
		v.add(h.sender);
		v.add(new MyDate(h.sendTime));
		v.add(h.receiver);
		v.add(h.title);
		v.add(Integer.valueOf(h.size));
		mtm.addRow(v);
	}

	/**
	 * Takes a 0-based number, finds the number column by its localized name and removes the first
	 * row whose shown value minus one equals it, so 4 removes the row showing 5. Row indexes here
	 * are mtm's unsorted order, and nothing is removed when no row matches.
	 */
	public void del(int number) {
		int cnt = mtm.getColumnCount();
		for (int i = 0; i < cnt; i++) {
			if (Global.lang.getKey("252_number").compareTo(mtm.getColumnName(i)) == 0) {
				for (int j = 0; j < mtm.getRowCount(); j++) {
					if (((Integer) mtm.getValueAt(j, i)).intValue() - 1 == number) {
						mtm.removeRow(j);
						return;
					}
				}
			}
		}
	}

	public void setPage(InnerMailHead[] head, int number) {
		delAll();
		// The pager counts from 1, so page 0 from the caller shows as 1.
		pagePane.setNumber(number + 1);
		for (int i = 0; i < head.length; i++) {
			addALine(head[i]);
		}
		myReLayout();
	}

	/**
	 * Reads through the sorter so the selected view row maps to the right mail after sorting.
	 * Returns the shown 1-based number, or -1 when nothing is selected.
	 */
	private int getSelectNumber() {
		int r = table.getSelectedRow();
		if (r < 0)
			return -1;
		int cnt = sorter.getColumnCount();
		for (int i = 0; i < cnt; i++) {
			if (Global.lang.getKey("252_number").equals(sorter.getColumnName(i))) {
				return ((Integer) sorter.getValueAt(r, i)).intValue();
			}
		}
		return -1;
	}

	private String toDateStr(long date) {
		Date d = new Date(date);
		return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.getDefault()).format(d);
	}

	/**
	 * Removes row 0 once per row; each removal shifts the rest up, so the table ends up empty.
	 */
	private void delAll() {
		int cnt = sorter.getRowCount();
		for (int i = 0; i < cnt; i++) {
			mtm.removeRow(0);
		}
	}

	void deleteOperation() {
		if (Global.netDaemon == null)
			return;
		// The shown number is 1-based, so one is subtracted before the request.
		Global.netDaemon.innerMailDel(mailboxType, getSelectNumber() - 1);
	}

	void readOperation() {
		if (Global.netDaemon == null)
			return;
		int num = getSelectNumber() - 1;
		Global.netDaemon.innerMailRead(mailboxType, num);
	}

	void answerOperation() {
		if (Global.netDaemon == null)
			return;
	}

	class DeleteAction extends RootAction {
		DeleteAction(InnerMailBoxListView father) {
			super(Global.lang.getKey("220_delete"), father);
		}

		public void actionPerformed(ActionEvent e) {
			deleteOperation();
		}
	}

	class ReadAction extends RootAction {
		ReadAction(InnerMailBoxListView father) {
			super(Global.lang.getKey("220_read"), father);
		}

		public void actionPerformed(ActionEvent e) {
			readOperation();
		}
	}

	/**
	 * Stores the owning view; subclasses override actionPerformed to call its operations.
	 */
	class RootAction extends AbstractAction {
		InnerMailBoxListView father;

		RootAction(String s, InnerMailBoxListView f) {
			super(s);
			father = f;
		}

		public void actionPerformed(ActionEvent e) {
		}
	}

	class InnerMailTableSorter extends TableSorter {
		InnerMailTableSorter(TableModel m) {
			super(m);
		}

		/**
		 * Always false here, so none of the host-record branches below apply and every comparison
		 * falls through to TableSorter's.
		 */
		public boolean isHostRecord(int row) {
			return false;
		}

		public int compareRowsByColumn(int row1, int row2, int column) {

			TableModel m = model;
			if (ascending) {
				if (isHostRecord(row1))
					return -1;
				if (isHostRecord(row2))
					return 1;
			} else {
				if (isHostRecord(row1))
					return 1;
				if (isHostRecord(row2))
					return -1;
			}

			return super.compareRowsByColumn(row1, row2, column);
		}
	}

	class InnerMailCellRenderer extends DefaultTableCellRenderer implements StaticColor

	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		public boolean isHostRecordRow(int row) {
			return false;
		}

	}

	class InnerMailPager extends PagePane {
		/**
		 * Turns the pager's 1-based page number back into the 0-based index asked for.
		 */
		protected void doOperation(int numb) {
			if (Global.netDaemon == null)
				return;
			Global.netDaemon.innerMailGetIndex(mailboxType, (numb - 1));
		}
	}

	class PopupActionAdapter extends PopupMenuMouseAdapter {
		public PopupActionAdapter(JPopupMenu p, JComponent c) {
			super(p, c);
		}

		public void showPopup(MouseEvent e) {
			// Shows the menu only on the platform's popup trigger, at the click point relative to
			// the table.
			if (e.isPopupTrigger()) {
				popup.show(comp, e.getX(), e.getY());
			}
		}
	}

	private class DoubleClickAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			// A double click does the same as the Read menu item.
			if (e.getClickCount() >= 2) {
				readOperation();
			}
		}
	}
}
