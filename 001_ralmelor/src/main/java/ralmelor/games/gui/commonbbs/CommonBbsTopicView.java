/*
 * Shows one page of a bulletin-board topic's items in a sortable Swing table and turns user
 * actions into requests sent through Global.netDaemon. Rows come from CommonBbsItemInfo objects
 * through add or setPage and are stored in mtm, while the table reads them through sorter. Read,
 * delete and page requests use the title text as the topic key and a zero-based item or page
 * number. The displayed numbers are one-based. The quit button removes the view from
 * Global.commonBbs and unlinks it from its menu node, and myReLayout places the parts and sets the
 * column widths.
 */
package ralmelor.games.gui.commonbbs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import ralmelor.games.base.commonbbs.CommonBbsItemInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.MyJPanel;
import ralmelor.games.gui.goe.hall.PagePane;
import ralmelor.games.gui.goe.table.MyTableModel;
import ralmelor.games.gui.goe.table.PopupMenuMouseAdapter;
import ralmelor.games.gui.goe.table.StaticColor;
import ralmelor.games.gui.goe.table.TableSorter;
import ralmelor.games.gui.util.MyDate;

public class CommonBbsTopicView extends MyJPanel {
	protected JLabel title = new JLabel("");
	// 页码显示与设置
	protected CommonBbsPager pagePane = new CommonBbsPager();
	protected JButton quitButton = new JButton(Global.lang.getKey("220_quit"));

	// table
	protected JTable table;
	protected JScrollPane sp;
	/**
	 * mtm holds rows in insertion order, and sorter wraps it so that the table's row indexes are
	 * in sorted order. Adding and removing rows go to mtm, while reading a selected row goes
	 * through sorter.
	 */
	protected MyTableModel mtm;
	protected CommonBbsTableSorter sorter;
	private CommonBbsMenuTreeNode menuKey = null;
	/**
	 * The order must match the values added in addALine and the indexes used in setColumnWidth.
	 * del, getSelectNumber and getSelectAuthor find columns by these localized header texts.
	 */
	protected String columnNames[] = { Global.lang.getKey("241_view_number"),
			Global.lang.getKey("241_view_create_time"),
			Global.lang.getKey("241_view_flag"),
			Global.lang.getKey("241_view_author"),
			Global.lang.getKey("241_view_size"),
			Global.lang.getKey("241_view_read_counter"),
			Global.lang.getKey("241_view_title"), };
	protected JPopupMenu popup = new JPopupMenu();
	protected DeleteAction deleteAction = null;
	protected ReadAction readAction = null;

	public void setMenuKey(CommonBbsMenuTreeNode k) {
		menuKey = k;
	}

	/**
	 * The title text is the topic name given to the constructor, and network requests use it as
	 * the topic key.
	 */
	public String getKey() {
		return title.getText();
	}

	public CommonBbsTopicView(String name) {
		// 表格属性
		mtm = new MyTableModel();
		sorter = new CommonBbsTableSorter(mtm);
		table = new JTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDragEnabled(true);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		// This creates readAction and deleteAction, which showPopup later enables or disables
		// through setActionEnabled.
		setPopupMenu();
		table.addMouseListener(new DoubleClickAdapter());

		sp = new JScrollPane(table);
		// table
		mtm.setColumnIdentifiers(columnNames);
		// 这里不能简单的用table.setModel(mtm)因为这样会导致点击表格标题无法排序
		table.setModel(sorter);
		// This runs after setColumnIdentifiers, because it loops over table.getColumnCount(),
		// which would be zero before the identifiers exist.
		setTableCellRenderer();
		title.setText(name);
		quitButton.addActionListener(new QuitListener());
	}

	private void removeMyselfFromContentPane() {
		Global.commonBbs.removeTopicView(this);
		if (menuKey != null) {
			menuKey.setTopicView(null);
		}
	}

	public void add(CommonBbsItemInfo info) {
		addALine(info);
	}

	/**
	 * The shown number is itemNumber + 1, so item 0 appears as 1. The values are added in the same
	 * order as columnNames.
	 */
	protected void addALine(CommonBbsItemInfo info) {
		Vector data = new Vector();
		data.add(info.itemNumber + 1);
		data.add(new MyDate(info.createTime));
		data.add(info.flag);
		data.add(info.author);
		data.add(info.size);
		data.add(info.readCounter);
		data.add(info.title);
		mtm.addRow(data);
	}

	/**
	 * number is zero-based, so a stored value of 5 matches number 4. The search scans mtm in model
	 * order, removes only the first matching row and returns. If nothing matches, nothing changes.
	 * The cast expects an Integer in the number column.
	 */
	public void del(int number) {
		int colCount = mtm.getColumnCount();

		for (int i = 0; i < colCount; i++) {
			if (Global.lang.getKey("241_view_number").compareTo(
					mtm.getColumnName(i)) == 0) {
				int rowCount = mtm.getRowCount();
				for (int j = 0; j < rowCount; j++) {
					int comp = (Integer) (mtm.getValueAt(j, i));
					if ((comp - 1) == number) {
						mtm.removeRow(j);
						return;
					}
				}
			}
		}
	}

	/**
	 * All rows are cleared first. number is zero-based, so the pager shows number + 1.
	 */
	public void setPage(CommonBbsItemInfo[] data, int number) {
		delAll();
		pagePane.setNumber(number + 1);
		for (int i = 0; i < data.length; i++) {
			addALine(data[i]);
		}
	}

	/**
	 * Reads through sorter, so the selected view row maps to the right data after sorting. Returns
	 * the one-based shown number, or -1 when no row is selected or the column is not found.
	 */
	private int getSelectNumber() {
		int row = table.getSelectedRow();
		if (row < 0) {
			return -1;
		}
		int colCount = sorter.getColumnCount();
		for (int i = 0; i < colCount; i++) {
			if (Global.lang.getKey("241_view_number").equals(
					sorter.getColumnName(i))) {
				Integer id = (Integer) sorter.getValueAt(row, i);
				return id.intValue();
			}
		}
		return -1;
	}

	/**
	 * Returns "" when no row is selected or no author column exists.
	 */
	private String getSelectAuthor() {
		int row = table.getSelectedRow();
		if (row < 0) {
			return "";
		}
		int colCount = sorter.getColumnCount();
		for (int i = 0; i < colCount; i++) {
			if (Global.lang.getKey("241_view_author").equals(
					sorter.getColumnName(i))) {
				String author = (String) sorter.getValueAt(row, i);
				return author;
			}
		}
		return "";
	}

	/**
	 * Each removeRow(0) shifts the remaining rows up, so removing index 0 num times empties the
	 * model.
	 */
	private void delAll() {
		int num = sorter.getRowCount();

		for (int i = 0; i < num; i++) {
			mtm.removeRow(0);
		}
	}
	
	/**
	 * Formats the time with the full date style and short time style of the default locale.
	 */
	private String toDateStr(long date) {
		Date d = new Date(date);
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.FULL,
				DateFormat.SHORT, Locale.getDefault());
		return formatter.format(d);
	}

	/*
	 * Listeners
	 */
	class QuitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			removeMyselfFromContentPane();
		}
	}

	// pop-up menu
	protected void setPopupMenu() {
		readAction = new ReadAction(this);
		deleteAction = new DeleteAction(this);
		popup.add(readAction);
		popup.add(deleteAction);
		table.addMouseListener(new PopupActionAdapter(popup, table));
	}

	private void setActionEnabled(boolean delEnable, boolean readEnable) {
		deleteAction.setEnabled(delEnable);
		readAction.setEnabled(readEnable);
	}

	/**
	 * Each table.getColumn call looks up a column by its header identifier, so these widths follow
	 * the columnNames order rather than the current view order.
	 */
	private void setColumnWidth() {
		table.getColumn(columnNames[0]).setPreferredWidth(35);
		table.getColumn(columnNames[1]).setPreferredWidth(200);
		table.getColumn(columnNames[2]).setPreferredWidth(35);
		table.getColumn(columnNames[3]).setPreferredWidth(80);
		table.getColumn(columnNames[4]).setPreferredWidth(100);
		table.getColumn(columnNames[5]).setPreferredWidth(35);
		table.getColumn(columnNames[6]).setPreferredWidth(500);
		table.doLayout();
	}

	private void setTableCellRenderer() {
		int count = table.getColumnCount();
		for (int i = 0; i < count; i++) {
			table.getColumn(table.getColumnName(i)).setCellRenderer(
					new CommonBbsCellRenderer());
		}
	}

	class CommonBbsCellRenderer extends DefaultTableCellRenderer implements
			StaticColor {
		/**
		 * This always returns false, so it never marks a row as special.
		 */
		public boolean isHostRecordRow(int idx) {
			return false;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component comp = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			return comp;
		}
	}

	class CommonBbsTableSorter extends TableSorter {
		public boolean isHostRecord(int row) {
			return false;
		}

		CommonBbsTableSorter(TableModel model) {
			super(model);
		}

		/**
		 * In ascending order, host records sort first; in descending order, they sort last.
		 * Because isHostRecord always returns false here, every comparison falls through to the
		 * superclass.
		 */
		public int compareRowsByColumn(int row1, int row2, int columnIndex) {
			if (ascending) {
				if (isHostRecord(row1)) {
					return -1;
				} else if (isHostRecord(row2)) {
					return 1;
				}
			} else {
				if (isHostRecord(row1)) {
					return 1;
				} else if (isHostRecord(row2)) {
					return -1;
				}
			}
			return super.compareRowsByColumn(row1, row2, columnIndex);
		}
	}

	// delete operation
	void deleteOperation() {
		if (Global.netDaemon == null) {
			return;
		}
		// Subtracting one turns the shown one-based number back into the zero-based item number.
		Global.netDaemon.commonBbsDelItem(getKey(), getSelectNumber() - 1);
	}

	// read operation
	void readOperation() {
		if (Global.netDaemon == null) {
			return;
		}
		Global.netDaemon.commonBbsReadItem(getKey(), getSelectNumber() - 1);
	}

	// answer operation
	void answerOperation() {
		if (Global.netDaemon == null) {
			return;
		}
	}
	
	/**
	 * Example with width 800: bw=400 and pw=400. The title sits at x=5 with width 394, the pager
	 * at x=341 with width 339, and the quit button at x=686 with width 82. The scroll pane fills
	 * everything below the 25-pixel header row, starting at y=26.
	 */
	@Override
	protected void myReLayout() {
		setLayout(new SpringLayout());
		Dimension d = getSize();
		int bw = d.width / 2;
		int pw = d.width - bw;
		int h = 25;

		myAddComp(title, 5, 3, bw - 6, h - 6);
		myAddComp(pagePane, bw + 1 - 60, 0, pw - 1 - 60, h);
		myAddComp(quitButton, bw + 1 - 60 + pw - 1 - 54, 2, 82, h - 2);

		myAddComp(sp, 0, h + 1, d.width, d.height - h - 1);
		setColumnWidth();
		revalidate();
	}

	class CommonBbsPager extends PagePane {
		/**
		 * The pager passes a one-based page number, and the request sends the zero-based index.
		 */
		protected void doOperation(int number) {
			if (Global.netDaemon == null) {
				return;
			}
			Global.netDaemon.commonBbsGetIndexInTopic(getKey(), number - 1);
		}
	}

	/**
	 * The base action keeps the owning view in father, and its default actionPerformed does
	 * nothing.
	 */
	class RootAction extends AbstractAction {
		CommonBbsTopicView father;

		RootAction(String name, CommonBbsTopicView m) {
			super(name);
			father = m;
		}

		public void actionPerformed(ActionEvent e) {
		}
	};

	class ReadAction extends RootAction {
		ReadAction(CommonBbsTopicView m) {
			super(Global.lang.getKey("220_read"), m);
		}

		public void actionPerformed(ActionEvent e) {
			readOperation();
		}
	};

	/**
	 * Forwards to answerOperation, which only checks Global.netDaemon and then returns.
	 */
	class AnswerAction extends RootAction {
		AnswerAction(CommonBbsTopicView m) {
			super(Global.lang.getKey("220_read"), m);
		}

		public void actionPerformed(ActionEvent e) {
			answerOperation();
		}
	};

	class DeleteAction extends RootAction {
		DeleteAction(CommonBbsTopicView m) {
			super(Global.lang.getKey("220_delete"), m);
		}

		public void actionPerformed(ActionEvent e) {
			deleteOperation();
		}
	};

	private class DoubleClickAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			// A click count of two or more opens the selected item, the same as the read menu
			// entry.
			if (e.getClickCount() >= 2) {
				readOperation();
			}
		}
	}

	class PopupActionAdapter extends PopupMenuMouseAdapter {
		public PopupActionAdapter(JPopupMenu popup, JComponent comp) {
			super(popup, comp);
		}

		/*
		 * 注意：由于程序比较简单，用户名相同视为同一个人的信息。
		 */
		public void showPopup(MouseEvent e) {
			boolean delEnable = false;
			if (Global.isAdmin()) {
				// administrator is permitted to delete item
				delEnable = true;
			} else if (Global.myName().equals(getSelectAuthor())) {
				// author is also permitted to delete item
				delEnable = true;
			}
			setActionEnabled(delEnable, true);
			if (e.isPopupTrigger()) {
				popup.show(comp, e.getX(), e.getY());
			}
		}

	}
}
