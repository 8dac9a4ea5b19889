/*
 * Builds a GoRoomPanel with the English language file and a local user, then feeds it hall
 * updates. A bettor's new balance must survive a later redraw of the whole row. A logout must take
 * the user out of every room, even when removing an emptied room shifts the room list.
 */
package ralmelor.games.gui.goe.hall;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;
import org.miterix.util.MyProperties;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.base.UsernameAndMoney;
import ralmelor.games.gui.Global;

public class GoRoomPanelTest {
	private GoRoomPanel p;

	@Before
	public void setUp() throws Exception {
		// The panel reads Global.lang and Global.myUserInfo, so both are set before it is built.
		Global.lang = new MyProperties(new FileInputStream("./resource/properties/lang.en"));
		Global.myUserInfo = new UserInfo("me", "", "me");
		p = new GoRoomPanel();
	}

	@Test
	public void aBettorsCoinsStayAfterTheRowIsRedrawn() {
		UserAllInfo carol = new UserAllInfo();
		carol.info = new UserInfo("carol", "", "carol");
		carol.tmpInfo = new UserTmpInfo();
		Vector<UserAllInfo> all = new Vector<UserAllInfo>();
		all.add(carol);
		p.add(Global.myUserInfo, new UserTmpInfo(), all, new Vector<GoRoom>());

		UsernameAndMoney m = new UsernameAndMoney(); // 应答120: 下注之后
		m.username = "carol";
		m.money = 200;
		Vector<UsernameAndMoney> v = new Vector<UsernameAndMoney>();
		v.add(m);
		// 200 is carol's balance after her bet, as reply 120 would carry it.
		p.updateUserMoneyChange(v);
		// The new game count redraws carol's whole row, which must keep the 200 set above.
		p.publishUserGameCount("carol", 0, 0); // 棋局结束, 看局数变了, 整行重画

		JTable t = table(p.userList);
		// The money column is found by its header text, so it follows the language file.
		int col = t.getColumnModel().getColumnIndex(Global.lang.getKey("102_money"));
		int row = 0;
		// Row order is not fixed, so carol's row is found by name; the loop throws if she is
		// absent.
		while (!"carol".equals(t.getValueAt(row, 0)))
			row++;
		assertEquals("200", t.getValueAt(row, col).toString());
	}

	@Test
	public void aLogoutLeavesEveryRoomAlsoWhenAnEmptiedOneIsRemoved() {
		Vector<UserAllInfo> all = new Vector<UserAllInfo>();
		Vector<GoRoom> rooms = new Vector<GoRoom>();
		for (String name : new String[] { "carol", "bob" }) {
			UserAllInfo u = new UserAllInfo();
			u.info = new UserInfo(name, "", name);
			u.tmpInfo = new UserTmpInfo();
			all.add(u);
			GoRoom r = new GoRoom();
			r.roomNumber = rooms.size() + 1;
			rooms.add(r);
		}
		// Carol is a member of both rooms.
		rooms.get(0).goIn(all.get(0)); // 1号房只有carol, 2号房有carol和bob
		rooms.get(1).goIn(all.get(0));
		rooms.get(1).goIn(all.get(1));
		p.add(Global.myUserInfo, new UserTmpInfo(), all, rooms);

		// Room 1 empties and leaves the shared rooms vector; room 2, now at index 0, must still
		// lose carol.
		p.oneUserLogout("carol");
		assertEquals(1, rooms.size());
		assertEquals(2, rooms.get(0).roomNumber);
		assertFalse(rooms.get(0).isMember("carol"));
	}

	/**
	 * Depth-first search in component order for the first JTable; a container that holds one is
	 * searched twice.
	 */
	private static JTable table(Container c) { // 第一个表是"所有"
		for (Component k : c.getComponents()) {
			if (k instanceof JTable)
				return (JTable) k;
			if (k instanceof Container && table((Container) k) != null)
				return table((Container) k);
		}
		return null;
	}
}
