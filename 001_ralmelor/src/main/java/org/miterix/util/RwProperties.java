/*
 * Keeps key-value settings bound to one file path: readIn merges the file into memory, the typed
 * setters change entries, and writeOut replaces the file with every entry held, both as UTF-8.
 */
package org.miterix.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * <p>Description: 可读写的参数文件, 绑定一个文件路径。</p>
 */
public class RwProperties extends Properties {
	private String filename;

	public RwProperties(String filename) {
		this.filename = filename;
	}

	// 文件不存在时(如第一次登录前)保持为空
	public void readIn() {
		// load adds to the entries already held without clearing them, and any exception on open
		// or read is ignored silently.
		try {
			InputStreamReader in = new InputStreamReader(new FileInputStream(filename), "UTF-8");
			load(in);
			in.close();
		} catch (Exception e) {
		}
	}

	public void writeOut() {
		try {
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
			// With null comments, store writes only its timestamp line before the entries; a
			// failure prints the stack trace and is not passed to the caller.
			store(out, null);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getString(String key) {
		return getProperty(key);
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getProperty(key));
	}

	public int getInt(String key) {
		// As in getLong, spaces are trimmed, a missing key throws NullPointerException and bad
		// text throws NumberFormatException.
		return Integer.parseInt(getProperty(key).trim());
	}

	public long getLong(String key) {
		return Long.parseLong(getProperty(key).trim());
	}

	public void setKey(String key, String value) {
		setProperty(key, value);
	}

	public void setBoolean(String key, boolean value) {
		// Values are stored as text, e.g. true becomes "true" and 42 becomes "42", which the
		// matching getter parses back.
		setProperty(key, String.valueOf(value));
	}

	public void setInt(String key, int value) {
		setProperty(key, String.valueOf(value));
	}

	public void setLong(String key, long value) {
		setProperty(key, String.valueOf(value));
	}
}
