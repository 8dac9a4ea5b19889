/*
 * Checks that values written through RwProperties with setKey, setLong, setInt and setBoolean,
 * then writeOut, come back with the same types from a fresh instance reading that file.
 */
package org.miterix.util;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class RwPropertiesTest {
	@Test
	public void writtenSettingsReadBack() throws Exception {
		File f = File.createTempFile("paramter", "");
		// The file is deleted at once so the first readIn meets a path that does not exist yet;
		// only the unique name is kept.
		f.delete();
		RwProperties p = new RwProperties(f.getPath());
		p.readIn(); // 文件还不存在
		assertNull(p.getString("addr_1"));
		p.setKey("addr_1", "服务器");
		p.setLong("addr_1_time", 1234567890123L);
		p.setInt("addr_count", 1);
		p.setBoolean("7_woodBoard", true);
		p.writeOut();

		RwProperties q = new RwProperties(f.getPath());
		q.readIn();
		assertEquals("服务器", q.getString("addr_1"));
		assertEquals(1234567890123L, q.getLong("addr_1_time"));
		assertEquals(1, q.getInt("addr_count"));
		assertTrue(q.getBoolean("7_woodBoard"));
		// A key that was never written reads as false.
		assertFalse(q.getBoolean("7_bigStone"));
		f.delete();
	}
}
