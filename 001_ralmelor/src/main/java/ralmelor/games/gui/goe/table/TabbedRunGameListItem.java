/*
 * Shows a sortable, single-selection table of running games, one row per room, with the password
 * mark, room number, status, the size of room.userinfos, black and white players with their
 * levels, info and title. The model mtm holds the rows, the sorter wraps it and the table displays
 * the sorter. Rows are found by scanning the room-number column for a matching Integer, and column
 * width bounds follow the panel width on each resize. A double-click or the popup's see-game
 * action takes the selected room number, then either switches to that room or asks the network
 * layer to enter it.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ralmelor.games.base.GoRoom;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.EnterRoomPasswd;
import ralmelor.games.net.server.Room;

class TabbedRunGameListItem extends JPanel {
    protected JTable table;
    protected JScrollPane sp;
    protected MyTableModel mtm = new MyTableModel();
    protected TableSorter sorter = new TableSorter(mtm);

    protected JPopupMenu popup = new JPopupMenu();
    protected SeeGameAction seeGameAction = new SeeGameAction();
    /**
     * The order of these headers must match the value order in addALine and the width arrays,
     * because the other methods find columns by these exact strings.
     */
    protected String[] columnNames = new String[] {
	    Global.lang.getKey("104_passwd"), Global.lang.getKey("104_number"),
	    Global.lang.getKey("104_status"), Global.lang.getKey("104_audience"),
	    Global.lang.getKey("104_black"), Global.lang.getKey("104_white"),
	    Global.lang.getKey("104_info"), Global.lang.getKey("104_title"),
    };

    private SizeListener seeSize = new SizeListener();

    public TabbedRunGameListItem() {
	table = new JTable(sorter);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	sorter.addMouseListenerToHeaderInTable(table);
	table.setRowSelectionAllowed(true);

	sp = new JScrollPane(table);
	this.setLayout(new BorderLayout());
	this.add(sp, BorderLayout.CENTER);
	// Identifiers are set before setTableCellRenderer, so the table already has its eight columns
	// when renderers are attached.
	mtm.setColumnIdentifiers(columnNames);
	addComponentListener(seeSize);

	popup.add(seeGameAction);
	table.addMouseListener(new PopupMenuMouseAdapter(popup, table));

	table.addMouseListener(new DoubleClickAdapter());
	table.setModel(sorter);

	this.setTableCellRenderer();
    }

    protected int getRowCount() {
	return this.table.getRowCount();
    }

    private void setTableCellRenderer() {
	int count = this.table.getColumnCount();
	for ( int i = 0 ; i < count ; i++ ) {
	    TableColumn column = this.table.getColumn(this.table
		    .getColumnName(i));
	    column.setCellRenderer(new RunGameTableCellRenderer());
	}
    }

    /**
     * Reads the room number through the sorter, so the selected view row maps to the right room
     * after sorting; returns -1 when nothing is selected.
     */
    protected int getSelectedRoomNumber() {
	int row = table.getSelectedRow();
	if (row < 0) {
	    return -1;
	}
	int room_number = -1;
	int column_count = sorter.getColumnCount();
	for ( int i = 0; i < column_count; i++ ) {
	    if ((Global.lang.getKey("104_number")).equals(sorter.getColumnName(i))) {
		room_number = ((Integer) sorter.getValueAt(row, i)).intValue();
		break;
	    }
	}
	return room_number;
    }

    /**
     * Colors a row as host when the local user plays black or white in it; on a selected row the
     * selection colors are applied after the host or normal colors.
     */
    class RunGameTableCellRenderer extends DefaultTableCellRenderer implements StaticColor {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected,
		boolean hasFocus,
		int row, int column) {
	    if ( this.isHostRecordRow(row) ) {
		this.setForeground(HOST_FOREGROUND);
		this.setBackground(HOST_BACKGROUND);
	    } else {
		this.setForeground(NORMAL_ITEM_FOREGROUND);
		this.setBackground(NORMAL_ITEM_BACKGROUND);
	    }
	    if ( isSelected ) {
		this.setForeground(SELECT_ITEM_FOREGROUND);
		this.setBackground(SELECT_ITEM_BACKGROUND);
	    }
	    return super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
	}

	/**
	 * Columns 4 and 5 of the sorted view hold the black and white names with their levels, so a
	 * match needs Global.myNameWithGoLevel() to produce the same text as blackNameWithLevel and
	 * whiteNameWithLevel.
	 */
	public boolean isHostRecordRow(int row) {
	    String black_name = (String) (sorter.getValueAt(row, 4));
	    String white_name = (String) (sorter.getValueAt(row, 5));
	    if ( black_name.equals(Global.myNameWithGoLevel()) ) {
		return true;
	    }
	    if ( white_name.equals(Global.myNameWithGoLevel()) ) {
		return true;
	    }
	    return false;
	}

    }


    /**
     * Being in the room already selects its tab. Otherwise a room that is found is entered, either
     * after the password dialog confirms for a locked room or directly when a network daemon
     * exists.
     */
    public void enterRoom() {
	int room_number = getSelectedRoomNumber();
	if ( Global.goRoomPanel.isMeInThisRoom(room_number) ) {
	    Global.goRootPane.selectGoeRoom(room_number);
	    return;
	}

	Room room = Global.goRoomPanel.searchRoom(room_number);
	if (room == null) {
	    return;
	}
	if (room.isLocked()) {
	    EnterRoomPasswd epr = new EnterRoomPasswd(Global.root, room.passwd);
	    if (epr.okSelect) {
		Global.netDaemon.enterRoom(room_number);
	    }
	} else {
	    if (Global.netDaemon == null) {
		return;
	    }
	    Global.netDaemon.enterRoom(room_number);
	}
    }

    private void setAllSize() {
	setColumnWidth();
    }

    /**
     * Bounds each column to fractions of the panel width, in columnNames order. With a width of
     * 800, the audience column gets 40 to 160 and the title column 80 to 400. Each array holds
     * eight entries, one per header.
     */
    private void setColumnWidth() {
	int column_count = table.getColumnCount();
	int width = getSize().width;
	int[] min_width = { width / 20, width / 20, width / 20, width / 20,
		width / 10, width / 10, width / 10, width / 10 };
	int[] max_width = { width / 10, width / 10, width / 10, width / 5,
		width / 5, width / 5, width / 5, width / 2 };
	for (int i = 0; i < column_count; i++) {
	    TableColumn column = table.getColumn(columnNames[i]);
	    column.setMinWidth(min_width[i]);
	    column.setMaxWidth(max_width[i]);
	}
	table.doLayout();
    }

    class PopupActionAdapter extends PopupMenuMouseAdapter {
	public PopupActionAdapter(JPopupMenu pm, JComponent comp) {
	    super(pm, comp);
	}

	@Override
	public void showPopup(MouseEvent e) {
	    if (e.isPopupTrigger()) {
		popup.show(comp, e.getX(), e.getY());
	    }
	}
    }

    private String passwdDisp(Room room) {
	return room.isLocked() ? "***" : "";
    }

    public void add(GoRoom room) {
	addALine(room, mtm);
    }

    public void del(int room_number) {
	delALine(room_number);
    }

    /**
     * Removes row 0 once for each row there was at the start; each removal shifts the rest up, so
     * the model ends empty.
     */
    public void delAll() {
	int rowcount = sorter.getRowCount();
	for (int i = 0; i < rowcount; i++) {
	    mtm.removeRow(0);
	}
    }

    /**
     * Overwrites every cell except the room number, finding each column by header name. A room not
     * in this tab is skipped, so the tabbed list can send every change to every tab.
     */
    public void modify(GoRoom room) {
	int row = searchRow(room.roomNumber);
	if (row < 0) {
	    return;
	}
	setValue(columnNames[0], passwdDisp(room), row);
	setValue(columnNames[2], room.status, row);
	setValue(columnNames[3], new Integer(room.userinfos.size()), row);
	setValue(columnNames[4], room.blackNameWithLevel(Global.lang), row);
	setValue(columnNames[5], room.whiteNameWithLevel(Global.lang), row);
	setValue(columnNames[6], room.info, row);
	setValue(columnNames[7], room.title, row);
    }

    private void addALine(GoRoom room, MyTableModel mtm) {
	Vector v = new Vector();
	v.add(passwdDisp(room));
	v.add(new Integer(room.roomNumber));
	v.add(room.status.toString());
	v.add(new Integer(room.userinfos.size()));
	v.add(room.blackNameWithLevel(Global.lang));
	v.add(room.whiteNameWithLevel(Global.lang));
	v.add(room.info);
	v.add(room.title);

	mtm.addRow(v);
    }

    /**
     * Removes only the first model row whose room-number cell is an Integer equal to room_number;
     * a missing number leaves the table as it is.
     */
    private void delALine(int room_number) {
	int column_count = mtm.getColumnCount();
	for (int i = 0; i < column_count; i++) {
	    if ((Global.lang.getKey("104_number"))
		    .compareTo(sorter.getColumnName(i)) == 0) {
		int row_count = mtm.getRowCount();
		for (int j = 0; j < row_count; j++) {
		    Object tmp = mtm.getValueAt(j, i);
		    if (tmp instanceof Integer
			    && (((Integer) tmp).intValue() == room_number)) {
			mtm.removeRow(j);
			return;
		    }
		}
	    }
	}
    }

    /**
     * Returns the model row index that holds room_number, or -1; setValue then uses that index
     * against mtm.
     */
    private int searchRow(int room_number) {
	int column_count = mtm.getColumnCount();
	for (int i = 0; i < column_count; i++) {
	    if ((Global.lang.getKey("104_number")).compareTo(mtm.getColumnName(i)) == 0) {
		int row_count = mtm.getRowCount();
		for (int j = 0; j < row_count; j++) {
		    Object tmp = mtm.getValueAt(j, i);
		    if (tmp instanceof Integer && (((Integer) tmp).intValue() == room_number)) {
			return j;
		    }
		}
	    }
	}

	return -1;
    }

    /**
     * Does nothing when column_name matches no header.
     */
    private void setValue(String column_name, Object value, int row) {
	int column_count = mtm.getColumnCount();
	int index = -1;
	for (int i = 0; i < column_count; i++) {
	    if (column_name.compareTo(mtm.getColumnName(i)) == 0) {
		index = i;
		break;
	    }
	}
	if (index < 0) {
	    return;
	}

	mtm.setValueAt(value, row, index);
    }

    private class SizeListener extends ComponentAdapter {
	@Override
	public void componentResized(ComponentEvent e) {
	    setAllSize();
	}
    }

    class SeeGameAction extends AbstractAction {
	SeeGameAction() {
	    super(Global.lang.getKey("104_see_game"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	    enterRoom();
	}
    }

    private class DoubleClickAdapter extends MouseAdapter {
	@Override
	public void mouseClicked(MouseEvent e) {
	    // Any click count of two or more counts as a double-click.
	    if (e.getClickCount() >= 2) {
		enterRoom();
	    }
	}
    }

}
