/*
 * Lists rooms in a ListRoot table with room number, status and counter, and lets the user enter
 * the selected room by double click or through the popup action. enterRoom switches to the room's
 * view when the user is already in it. Otherwise it looks the room up, asks for the password when
 * the room is locked, and then asks the network daemon to enter it.
 */
package ralmelor.games.gui.goe.table;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.GoRoomInfo;
import ralmelor.games.base.GoRoomInfos;
import ralmelor.games.gui.Global;
import ralmelor.games.gui.goe.dialog.EnterRoomPasswd;

public class GoUserRoomList extends ListRoot
{
	protected String[] columnNames = { Global.lang.getKey("127_room_number"), Global.lang.getKey("127_status"),
		Global.lang.getKey("127_counter") };

	GoRoomInfos roomInfos = null;

	public GoUserRoomList()
	{
		super(Global.lang.getKey("127_title"));

		mtm.setColumnIdentifiers(columnNames);

		// seeSize and enterRoomAction are declared below, but as instance fields they are
		// initialized after ListRoot's constructor and before this body runs.
		addComponentListener(seeSize);
		popup.add(enterRoomAction);
		table.addMouseListener(new DoubleClickAdapter ());
	}

	protected EnterRoomAction enterRoomAction = new EnterRoomAction();

	public void set(GoRoomInfos roomInfos)
	{
		// The list is kept in roomInfos, and its rows are appended to the model without clearing
		// earlier ones.
		this.roomInfos = roomInfos;
		for(GoRoomInfo gri: roomInfos.getInfos())
			addALine(gri);
	}

	protected void addALine(final GoRoomInfo r)
	{
		final Vector<Object> data = new Vector();
		data.add(r.roomNumber);
		data.add(r.status.toString());
		data.add(r.counter);

		mtm.addRow(data);
	}

	protected int getSelectedRoomNumber()
	{
		final int i = table.getSelectedRow();
		if (i < 0)
			return -1;

		// The room-number column is found by its header text, so reordering columnNames does not
		// break the lookup.
		int n = mtm.getColumnCount();
		for (int j = 0; j < n; j++)
		{
			if (Global.lang.getKey("127_room_number").equals(mtm.getColumnName(j)))
			{
				// The Integer stored by addALine is read through the table's model at the selected
				// row.
				int roomNumber = ((Integer) table.getModel().getValueAt(i, j)).intValue();
				return roomNumber;
			}
		}

		// -1 means nothing is selected or no header matched.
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
		// If the user is already in the room, its view is brought forward and no request is sent.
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
			// The dialog gets the room's password, and the enter request is sent only when
			// okSelect is set.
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
		table.doLayout();

	}
}
