/*
 * Shows a sortable, single-selection table of rooms, one row per room, with the password mark,
 * room number, user count, status, the first user's name, level and win/fail/break-line totals,
 * info and title. Rows are added, changed and removed through the model mtm, which the sorter
 * wraps and the table displays. Rows are found by scanning the room-number column for a matching
 * Integer, and resizing the panel recomputes column width bounds from the panel width. A
 * double-click or the popup's enter action reads the selected room number through the sorter, then
 * either switches to that room or asks the network layer to enter it, with a password dialog first
 * for locked rooms.
 */
package ralmelor.games.gui.goe.table;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.table.TableModel;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.EnterRoomPasswd;

class TabbedNewGameListItem extends JPanel {
    protected JTable table;
    protected JScrollPane sp;
    protected JPopupMenu popup = new JPopupMenu();
    protected MyTableModel mtm ;
    protected TabbedNewGameListTableSorter sorter;
    protected EnterRoomAction enterRoomAction = new EnterRoomAction();
    /**
     * Headers come from the language table once per instance, and the other methods find columns
     * by these exact strings, so this order must match the value order in addALine and the width
     * arrays in setColumnWidth.
     */
    protected String[] columnNames = new String[] {
	    Global.lang.getKey("103_passwd"),
	    Global.lang.getKey("103_number"),
	    Global.lang.getKey("103_human_count"),
	    Global.lang.getKey("103_status"),
	    Global.lang.getKey("103_username"),
	    Global.lang.getKey("103_level"),
	    Global.lang.getKey("103_winTimes"),
	    Global.lang.getKey("103_failTimes"),
	    Global.lang.getKey("103_breakLineTimes"),
	    Global.lang.getKey("103_info"),
	    Global.lang.getKey("103_title"),
	};

    private SizeListener seeSize = new SizeListener();


    /**
     * Row colors used by the renderer: host colors mark a row whose user name is the local user's,
     * normal colors mark the rest, and the selection colors are applied last on a selected row.
     */
    static Color NORMAL_ITEM_BACKGROUND = new Color(235, 240, 240);
    static Color NORMAL_ITEM_FOREGROUND = Color.BLACK;
    static Color SELECT_ITEM_BACKGROUND = Color.green;
    static Color SELECT_ITEM_FOREGROUND = Color.YELLOW;
    static Color HOST_BACKGROUND = new Color(250, 200, 200);
    static Color HOST_FOREGROUND = Color.RED;

    static Color LEVEL_LOW_FOREgROUND = Color.BLACK;
    static Color LEVEL_MIDDLE_FOREgROUND = Color.BLUE;
    static Color LEVEL_BETTER_FOREGROUND = Color.PINK;
    static Color LEVEL_BEST_FOREGROUND = Color.RED;


    public TabbedNewGameListItem() {
	mtm = new MyTableModel();
	sorter = new TabbedNewGameListTableSorter(mtm);
	table = new JTable(sorter);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	sorter.addMouseListenerToHeaderInTable(table);
	table.setRowSelectionAllowed(true);
	table.setColumnSelectionAllowed(false);

	sp = new JScrollPane(table);
	this.setLayout(new BorderLayout());
	this.add(sp, BorderLayout.CENTER);
	// Identifiers must be set before setTableCellRenderer runs, since the table builds its columns
	// from them; with no identifiers the renderer loop would see zero columns.
	mtm.setColumnIdentifiers(columnNames);
	addComponentListener(seeSize);

	popup.add(enterRoomAction);
	table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
	table.addMouseListener(new DoubleClickAdapter());
	table.setModel(sorter);
	setTableCellRenderer();
    }

    /**
     * Counts rows as the table sees them through the sorter; the tabbed list uses this for its
     * title count.
     */
    protected int getRowCount() {
	return this.table.getRowCount();
    }

    private void setTableCellRenderer() {
	int count = this.table.getColumnCount();
	for ( int i = 0 ; i < count ; i++ ) {
	    // getColumn looks a column up by its header, so every header must be distinct; each column
	    // gets its own renderer instance.
	    TableColumn column = table.getColumn(table.getColumnName(i));
	    column.setCellRenderer(new NewGameTableCellRenderer());
	}
    }

    public void add(GoRoom room) {
	addALine(room, mtm);
    }

    public void del(int room_number) {
	delALine(room_number);
    }

    /**
     * Removes row 0 once for each row counted at the start; each removal shifts the remaining rows
     * up, so n removals empty the model.
     */
    public void delAll() {
	int rowcount = sorter.getRowCount();
	for ( int i = 0 ; i < rowcount ; i ++ ) {
	    mtm.removeRow(0);
	}
    }

    /**
     * Finds the model row by room number and overwrites its cells by header name; an unknown room
     * number leaves the table unchanged, and the room-number cell itself is never rewritten.
     */
    public void modify(GoRoom room) {
	int row = searchRow(room.roomNumber);
	if ( row < 0 ) {
	    return;
	}
	setValue(columnNames[0], passwdDisp(room), row);
	setValue(columnNames[2], new Integer(room.userinfos.size()), row);
	setValue(columnNames[3], room.status, row);
	// The user columns are updated only when the room has at least one user; otherwise they keep
	// their previous values.
	if ( room.userinfos.size() > 0 ) {
	    UserInfo userinfo = room.userinfos.firstElement().info;
	    setValue(columnNames[4], userinfo.userName, row);
	    setValue(columnNames[5], userinfo.go.currentLevel.toString(Global.lang), row);
	    setValue(columnNames[6], new Integer(userinfo.go.total.win), row);
	    setValue(columnNames[7], new Integer(userinfo.go.total.fail), row);
	    setValue(columnNames[8], new Integer(userinfo.go.total.inGameBreakLine), row);
	}
	setValue(columnNames[9], room.info, row);
	setValue(columnNames[10],room.title,row);
    }

    private String passwdDisp(GoRoom room) {
	return room.isLocked() ? "***" : "";
    }

    /**
     * Appends one row whose values follow columnNames order. The room must have at least one entry
     * in userinfos, since firstElement throws NoSuchElementException on an empty Vector.
     */
    private void addALine(GoRoom room, MyTableModel mtm) {
	Vector v = new Vector();
	v.add(passwdDisp(room));
	v.add(new Integer(room.roomNumber));
	v.add(new Integer(room.userinfos.size()));
	v.add(room.status.toString());
	UserInfo userinfo = room.userinfos.firstElement().info;
	v.add(userinfo.userName);
	v.add(userinfo.go.currentLevel.toString(Global.lang));
	v.add(new Integer(userinfo.go.total.win));
	v.add(new Integer(userinfo.go.total.fail));
	v.add(new Integer(userinfo.go.total.inGameBreakLine));
	v.add(room.info);
	v.add(room.title);
	mtm.addRow(v);
    }

    private void delALine(int room_number) {
	// Finds the column whose header equals the localized room-number header, then removes the
	// first model row whose cell there is an Integer equal to room_number; only one row is
	// removed, and a missing number does nothing.
	int column_count = mtm.getColumnCount();
	for ( int i = 0; i < column_count ; i++ ) {
	    if ( (Global.lang.getKey("103_number")).compareTo(mtm.getColumnName(i)) == 0 ) {
		int row_count = mtm.getRowCount();
		for ( int j = 0; j < row_count; j++ ) {
		    Object tmp = mtm.getValueAt(j, i);
		    if (tmp instanceof Integer && ( ((Integer) tmp).intValue() == room_number )) {
			mtm.removeRow(j);
			return;
		    }
		}
	    }
	}
    }

    /**
     * Returns the model row index of the first row holding room_number, or -1 when none matches;
     * setValue uses this index against mtm.
     */
    private int searchRow( int room_number ) {
	int column_count = mtm.getColumnCount();
	for ( int i = 0; i < column_count ; i++ ) {
	    if ( (Global.lang.getKey("103_number")).compareTo(mtm.getColumnName(i)) == 0) {
		int row_count = sorter.getRowCount();
		for ( int j = 0; j < row_count ; j++ ) {
		    Object tmp = mtm.getValueAt(j, i);
		    if ( tmp instanceof Integer && ( ((Integer) tmp).intValue() == room_number )) {
			return j;
		    }
		}
	    }
	}

	return -1;
    }

    /**
     * Writes the value into the model cell at the given row under the column whose header equals
     * column_name, and does nothing if no header matches.
     */
    private void setValue(String column_name, Object value, int row) {
	int column_count = mtm.getColumnCount();
	int index = -1;
	for ( int i = 0; i < column_count ; i ++ ) {
	    if (column_name.compareTo(mtm.getColumnName(i)) == 0 ) {
		index = i;
		break;
	    }
	}
	if ( index < 0  ) {
	    return;
	}

	mtm.setValueAt(value, row, index);
    }

    private void setAllSize() {
	setColumnWidth();
    }

    /**
     * Bounds each column to fractions of the panel width, in columnNames order. For a width of
     * 1000, integer division gives the password column 50 to 100, the user-name and info columns
     * 100 to 200, and the title column 166 to 500. Each array holds eleven entries, one per
     * header, and doLayout applies the new bounds at once.
     */
    private void setColumnWidth() {
	int column_count = table.getColumnCount();
	int width = getSize().width;
	int[] min_width = { width/20, width/20, width/20, width/20, width/10, width/20, width/20, width/20, width/20, width/10, width/6 };
	int[] max_width = { width/10, width/10, width/10, width/10, width/5, width/10, width/10, width/10, width/10, width/5, width / 2 };

	for ( int i = 0; i < column_count ; i ++ ) {
	    TableColumn column = table.getColumn(columnNames[i]);
	    column.setMinWidth(min_width[i]);
	    column.setMaxWidth(max_width[i]);
	}

	table.doLayout();
    }




    /**
     * Sorter bound to this panel's model; it only passes the model through to TableSorter.
     */
    class TabbedNewGameListTableSorter extends TableSorter {

	TabbedNewGameListTableSorter(TableModel model) {
	    super(model);
	}
    }

    /**
     * Recomputes the column bounds on each resize, so they follow the panel width.
     */
    private class SizeListener extends ComponentAdapter {
	@Override
	public void componentResized(ComponentEvent e) {
	    setAllSize();
	}
    }

    /**
     * Shows the shared popup at the mouse position, but only when the event is the platform's
     * popup trigger.
     */
    class PopupActionAdapter extends PopupMenuMouseAdapter {
	public PopupActionAdapter(JPopupMenu pm, JComponent comp) {
	    super(pm, comp);
	}

	@Override
	public void showPopup(MouseEvent e){
	    if ( e.isPopupTrigger()) {
		popup.show(comp, e.getX(), e.getY());
	    }
	}
    }



    class NewGameTableCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected,
		boolean hasFocus,
		int row, int column) {
	    // The host check runs for every cell, so a row whose user-name column equals the local
	    // user's name is colored across all its cells.
	    if ( this.isHostRecordRow(row) ) {
		this.setForeground(HOST_FOREGROUND);
		this.setBackground(HOST_BACKGROUND);
	    } else {
		this.setForeground(NORMAL_ITEM_FOREGROUND);
		this.setBackground(NORMAL_ITEM_BACKGROUND);
	    }
	    // This runs after the host or normal choice, so on a selected row the selection colors
	    // replace those before the base renderer is called.
	    if ( isSelected ) {
		this.setForeground(SELECT_ITEM_FOREGROUND);
		this.setBackground(SELECT_ITEM_BACKGROUND);
	    }
	    return super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
	}

	public boolean isHostRecordRow(int row) {
	    // Column 4 of the sorted view is the user-name column in columnNames order; the cast means
	    // that column must hold strings.
	    String room_owner_name = (String) (sorter.getValueAt(row, 4));
	    if ( room_owner_name.equals(Global.myUserInfo.userName) ) {
		return true;
	    } else {
		return false;
	    }
	}

    }

    private class DoubleClickAdapter extends MouseAdapter {
	@Override
	public void mouseClicked(MouseEvent e) {
	    // Any click count of two or more counts as a double-click, so a triple click also tries to
	    // enter the room.
	    if ( e.getClickCount() >= 2 ) {
		enterRoom();
	    }
	}
    }

    class EnterRoomAction extends AbstractAction {
	EnterRoomAction() {
	    super(Global.lang.getKey("103_enter_room"));
	}
	@Override
	public void actionPerformed(ActionEvent e) {
	    enterRoom();
	}
    }

    /**
     * Reads the room-number column through the sorter, so the selected view row maps to the right
     * room after sorting; returns -1 when nothing is selected.
     */
    protected int getSelectedRoomNumber() {
	int row = table.getSelectedRow();
	if( row < 0 ) {
	    return -1;
	}
	int room_number = -1;
	int column_count = sorter.getColumnCount();
	for ( int i = 0; i < column_count; i++ ) {
	    if((Global.lang.getKey("103_number")).equals(sorter.getColumnName(i))) {
		room_number = ((Integer) sorter.getValueAt(row, i)).intValue();
		break;
	    }
	}
	return room_number;
    }

    /**
     * If the local user is already in the room, its tab is selected instead of entering again.
     * Otherwise the room is looked up, and a number that is not found ends the call. A locked room
     * is entered only when the password dialog ends with okSelect set, and an unlocked one only
     * when a network daemon exists.
     */
    private void enterRoom() {
	int room_number = getSelectedRoomNumber();
	if ( Global.goRoomPanel.isMeInThisRoom(room_number) ) {
	    Global.goRootPane.selectGoeRoom(room_number);
	    return;
	}
	GoRoom gr = Global.goRoomPanel.searchRoom(room_number);
	if ( gr == null ) {
	    return;
	}
	if ( gr.isLocked() ) {
	    EnterRoomPasswd epr = new EnterRoomPasswd(Global.root, gr.passwd);
	    if ( epr.okSelect) {
		Global.netDaemon.enterRoom(room_number);
	    }
	} else {
	    if ( Global.netDaemon == null ) {
		return;
	    }
	    Global.netDaemon.enterRoom(room_number);
	}
    }

}
