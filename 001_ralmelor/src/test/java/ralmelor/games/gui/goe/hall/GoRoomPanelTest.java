package ralmelor.games.gui.goe.hall;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;
import org.miterix.util.MyProperties;

import ralmelor.games.base.GoRoom;
import ralmelor.games.base.UserAllInfo;
import ralmelor.games.base.UserInfo;
import ralmelor.games.base.UserTmpInfo;
import ralmelor.games.base.UsernameAndMoney;
import ralmelor.games.gui.Global;

public class GoRoomPanelTest {
	@Test
	public void aBettorsCoinsStayAfterTheRowIsRedrawn() throws Exception {
		Global.lang = new MyProperties(new FileInputStream("./resource/properties/lang.en"));
		Global.myUserInfo = new UserInfo("me", "", "me");
		GoRoomPanel p = new GoRoomPanel();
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
		p.updateUserMoneyChange(v);
		p.publishUserGameCount("carol", 0, 0); // 棋局结束, 看局数变了, 整行重画

		JTable t = table(p.userList);
		int col = t.getColumnModel().getColumnIndex(Global.lang.getKey("102_money"));
		int row = 0;
		while (!"carol".equals(t.getValueAt(row, 0)))
			row++;
		assertEquals("200", t.getValueAt(row, col).toString());
	}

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
