/*
 * Loads a key-value stream once as UTF-8 and returns text, boolean or int values by key.
 */
package org.miterix.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * <p>Description: 只读的键值文件(语言文件、服务器参数), 按UTF-8读入。</p>
 */
public class MyProperties {
	private Properties prop = new Properties();

	public MyProperties(InputStream in) throws IOException {
		prop.load(new InputStreamReader(in, "UTF-8"));
	}

	public String getKey(String key) {
		return prop.getProperty(key);
	}

	public boolean getBoolean(String key) {
		// A missing key gives null, which parses as false.
		return Boolean.parseBoolean(getKey(key));
	}

	public int getInt(String key) {
		// Surrounding spaces are trimmed; a missing key throws NullPointerException and
		// non-numeric text throws NumberFormatException.
		return Integer.parseInt(getKey(key).trim());
	}
}
