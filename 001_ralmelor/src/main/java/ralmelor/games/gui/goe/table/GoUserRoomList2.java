/*
 * Lists rooms in its own sortable JTable with a password mark, number, status, counter, info and
 * title, and enters the selected room on a double click or through the popup action. enterRoom
 * switches to the room if the user is already in it. Otherwise it finds the GoRoom, shows the
 * password dialog for a locked room and asks the network daemon to enter. getTitle gives the
 * localized heading for the containing view.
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.GoRoomInfo;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.EnterRoomPasswd;

public class GoUserRoomList2 extends JPanel
{
	/**
	 * Order must match addALine; getSelectedRoomNumber finds the number column by the 103_number
	 * header rather than by position.
	 */
	protected String[] columnNames = { Global.lang.getKey("103_passwd"), Global.lang.getKey("103_number"),
		Global.lang.getKey("103_status"), Global.lang.getKey("127_counter"), Global.lang.getKey("103_info"),
		Global.lang.getKey("103_title") };

	protected JTable table;
	protected JScrollPane sp;
	protected MyTableModel mtm;
	protected JPopupMenu popup = new JPopupMenu();

	GoRoomInfos roomInfos = null;

	public String getTitle()
	{
		return Global.lang.getKey("127_title");
	}

	public GoUserRoomList2()
	{
		mtm = new MyTableModel();
		// The table views the sorter, so header clicks reorder the view while mtm keeps the
		// insertion order.
		TableSorter sorter = new TableSorter(mtm);
		table = new JTable(sorter);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sorter.addMouseListenerToHeaderInTable(table);
		table.setRowSelectionAllowed(true);
		table.addMouseListener(new PopupMenuMouseAdapter(popup, table));
		sp = new JScrollPane(table);

		this.setLayout(new BorderLayout());
		this.add(sp, BorderLayout.CENTER);

		mtm.setColumnIdentifiers(columnNames);

		// seeSize and enterRoomAction are declared below, but as instance fields they are
		// initialized before this constructor body runs.
		addComponentListener(seeSize);
		popup.add(enterRoomAction);
		table.addMouseListener(new DoubleClickAdapter ());
	}

	protected EnterRoomAction enterRoomAction = new EnterRoomAction();

	public void set(GoRoomInfos roomInfos)
	{
		this.roomInfos = roomInfos;
		for(GoRoomInfo gri: roomInfos.getInfos())
			addALine(gri);
	}

	private String passwdDisp(boolean isLocked)
	{
		// A locked room shows three asterisks, and an open room shows an empty cell; the password
		// itself is not put in the row.
		if(isLocked)
			return "***";
		return "";
	}
	
	protected void addALine(final GoRoomInfo r)
	{
		final Vector<Object> data = new Vector();
		data.add(passwdDisp(r.isLocked));
		data.add(r.roomNumber);
		data.add(r.status.toString());
		data.add(r.counter);
		data.add(r.info);
		data.add(r.title);

		mtm.addRow(data);
	}

	protected int getSelectedRoomNumber()
	{
		final int i = table.getSelectedRow();
		if (i < 0)
			return -1;

		// The column index comes from mtm, but the row value comes from table.getModel(), which is
		// the sorter, so the selected view row is read in sorted order.
		int n = mtm.getColumnCount();
		for (int j = 0; j < n; j++)
		{
			if (Global.lang.getKey("103_number").equals(mtm.getColumnName(j)))
			{
				int roomNumber = ((Integer) table.getModel().getValueAt(i, j)).intValue();
				return roomNumber;
			}
		}

		return -1;

	}

	class EnterRoomAction extends AbstractAction
	{
		EnterRoomAction()
		{
			super(Global.lang.getKey("103_enter_room"));
		}

		public void actionPerformed(ActionEvent e)
		{
			enterRoom();
		}
	}
	
	private void enterRoom()
	{
		final int roomNumber = getSelectedRoomNumber();
		// If the user is already in the room, this switches to its view and sends no request.
		if (Global.goRoomPanel.isMeInThisRoom(roomNumber))
		{
			Global.goRootPane.selectGoeRoom(roomNumber);
			return;
		}

		final GoRoom r = Global.goRoomPanel.searchRoom(roomNumber);
		// If no known room has that number, nothing happens.
		if (r == null)
			return;

		if (r.isLocked())
		{
			// The dialog receives the room's password and sets okSelect when the user confirms,
			// and only then is the enter request sent.
			final EnterRoomPasswd epd = new EnterRoomPasswd(Global.root, r.passwd);
			if (epd.okSelect)
			{
				Global.netDaemon.enterRoom(roomNumber);
			}
		}
		else
		{
			if(Global.netDaemon == null)
				return;
			Global.netDaemon.enterRoom(roomNumber);
		}
	}
	
	private class  DoubleClickAdapter extends MouseAdapter
	{ 
		public void mouseClicked(MouseEvent e)
		{
			// Two or more clicks enter the room, so a triple click calls enterRoom a second time.
			if(e.getClickCount() >= 2)
				enterRoom();
		}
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
		// A resize only lays out the columns again; no widths are set.
		table.doLayout();

	}

}
