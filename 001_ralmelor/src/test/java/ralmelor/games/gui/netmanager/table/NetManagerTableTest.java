/*
 * Exercises NetManagerTable with the English language file. Header clicks on the online count sort
 * up and then down, the own user stays in the top row, and rows added later land in sorted place.
 * In the second case a NetResponse connects to a local ServerSocket that only accepts, so requests
 * from the admin actions stay in the client queue, where the case reads them.
 */
package ralmelor.games.gui.netmanager.table;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.JTableHeader;

import org.junit.Test;
import org.miterix.util.MyProperties;

import ralmelor.games.base.Level;
import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;
import ralmelor.games.net.ClientRequest;
import ralmelor.games.net.client.NetResponse;

public class NetManagerTableTest {
	@Test
	public void headerClickSortsUpThenDownKeepingOwnRowOnTop() throws Exception {
		Global.lang = new MyProperties(new FileInputStream("./resource/properties/lang.en")); // 同Global.init(client -l lang.en)
		Global.myUserInfo = user("me", 5);
		NetManagerTable t = new NetManagerTable();
		Vector<UserInfo> v = new Vector<UserInfo>();
		v.add(user("carol", 7));
		v.add(Global.myUserInfo);
		v.add(user("alice", 2));
		// Carol is removed below, leaving me (5), alice (2), bob (10) and dave (9).
		t.add(v);
		t.add(user("bob", 10));
		t.add(user("dave", 9));
		t.del("carol");

		// The first click sorts ascending and the second descending, with me in the top row either
		// way.
		clickHeader(t, 3); // 上线次数
		assertEquals("[me, alice, dave, bob]", names(t));
		clickHeader(t, 3);
		assertEquals("[me, bob, dave, alice]", names(t));
		// Eve, with 3, falls between dave (9) and alice (2) in the descending order.
		t.add(user("eve", 3)); // 排序之后加的行也排好
		assertEquals("[me, bob, dave, eve, alice]", names(t));
	}

	@Test
	public void aSearchedUserIsMadeAdminAndNormalAgain() throws Exception {
		Global.lang = new MyProperties(new FileInputStream("./resource/properties/lang.en"));
		Global.myUserInfo = user("me", 5);
		// 管理员的客户端连着服务器: 这里的服务器只收下连接, 请求留在客户端的队列里 (无屏幕时收听线程在更新对话框处停下)
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		NetResponse net = new NetResponse(InetAddress.getLoopbackAddress().getHostAddress(), "me", "pw", new Level(1),
				server.getLocalPort());
		Global.netDaemon = net;
		NetManagerTable t = new NetManagerTable();
		Vector<UserInfo> v = new Vector<UserInfo>();
		v.add(Global.myUserInfo);
		t.add(v);

		// The search result replaces the rows, putting bob in row 0.
		t.clearAndAddItem(user("bob", 1)); // 搜索的结果
		t.table.setRowSelectionInterval(0, 0);
		// The action is called directly with a null event after row 0 is selected.
		t.setAdmin.actionPerformed(null);
		assertEquals("Yes", t.table.getValueAt(0, 1));
		ClientRequest modify = net.clientEventQueue.poll();
		// Request type 12 carries the changed UserInfo; the Admin cell shows Yes along with it.
		assertEquals(12, modify.type);
		assertEquals("bob", modify.modifyUserInfo.userName);
		assertTrue(modify.modifyUserInfo.adminField.isNetManager);

		t.setNormalUser.actionPerformed(null);
		assertEquals("No", t.table.getValueAt(0, 1));
		assertFalse(net.clientEventQueue.poll().modifyUserInfo.adminField.isNetManager);
		// netDaemon is a static, so it is cleared before the socket is closed.
		Global.netDaemon = null;
		server.close();
	}

	private static UserInfo user(String name, int onLineCount) {
		UserInfo u = new UserInfo(name, "", name);
		u.adminField.onLineCount = onLineCount;
		return u;
	}

	private static void clickHeader(NetManagerTable t, int column) {
		JTableHeader h = t.table.getTableHeader();
		Rectangle r = h.getHeaderRect(column);
		// A button-1 click with count 1 at the centre of the header cell of the given column.
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
	}

	private static String names(NetManagerTable t) {
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < t.table.getRowCount(); i++)
			l.add(t.table.getValueAt(i, 0));
		return l.toString();
	}
}
