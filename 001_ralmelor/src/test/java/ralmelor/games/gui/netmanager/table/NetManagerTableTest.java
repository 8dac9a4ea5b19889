package ralmelor.games.gui.netmanager.table;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.JTableHeader;

import org.junit.Test;
import org.miterix.util.MyProperties;

import ralmelor.games.base.UserInfo;
import ralmelor.games.gui.Global;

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
		t.add(v);
		t.add(user("bob", 10));
		t.add(user("dave", 9));
		t.del("carol");

		clickHeader(t, 3); // 上线次数
		assertEquals("[me, alice, dave, bob]", names(t));
		clickHeader(t, 3);
		assertEquals("[me, bob, dave, alice]", names(t));
		t.add(user("eve", 3)); // 排序之后加的行也排好
		assertEquals("[me, bob, dave, eve, alice]", names(t));
	}

	private static UserInfo user(String name, int onLineCount) {
		UserInfo u = new UserInfo(name, "", name);
		u.adminField.onLineCount = onLineCount;
		return u;
	}

	private static void clickHeader(NetManagerTable t, int column) {
		JTableHeader h = t.table.getTableHeader();
		Rectangle r = h.getHeaderRect(column);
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
