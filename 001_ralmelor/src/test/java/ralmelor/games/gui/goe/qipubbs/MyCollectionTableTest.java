/*
 * Checks that clicking the middle of header column 7 orders the rows by the stored creation time.
 * The three GoQiPuInfo entries fall on a Friday, a Monday and a Saturday, and they must come back
 * as Monday, Friday, Saturday. The English locale and the English language file are set before the
 * table is built.
 */
package ralmelor.games.gui.goe.qipubbs;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.util.Locale;

import javax.swing.table.JTableHeader;

import org.junit.Test;
import org.miterix.util.MyProperties;

import ralmelor.games.base.GoQiPuInfo;
import ralmelor.games.gui.Global;

public class MyCollectionTableTest {
	@Test
	public void creationTimeColumnSortsByTime() throws Exception {
		Locale.setDefault(Locale.ENGLISH);
		Global.lang = new MyProperties(new FileInputStream("./resource/properties/lang.en"));
		MyCollectionTable t = new MyCollectionTable();
		long day = 24L * 3600 * 1000;
		// One day is 86,400,000 ms, so this is 4.5 days after the epoch: noon on a Monday in UTC.
		// The half day keeps each entry on the same date in any zone within twelve hours of UTC.
		long monday = 4 * day + day / 2; // 1970-01-05 中午
		t.add(info(0, monday + 4 * day)); // Friday
		t.add(info(1, monday));
		t.add(info(2, monday + 5 * day)); // Saturday

		JTableHeader h = t.table.getTableHeader();
		Rectangle r = h.getHeaderRect(7);
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
		// Column 0 is expected to show number plus one. Sorted by time, that gives Monday (1) → 2,
		// Friday (0) → 1, Saturday (2) → 3.
		assertEquals(2, t.table.getValueAt(0, 0));
		assertEquals(1, t.table.getValueAt(1, 0));
		assertEquals(3, t.table.getValueAt(2, 0));
	}

	private static GoQiPuInfo info(int number, long createTime) {
		GoQiPuInfo i = new GoQiPuInfo();
		i.number = number;
		i.createTime = createTime;
		return i;
	}
}
