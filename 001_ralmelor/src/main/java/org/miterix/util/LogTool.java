/*
 * Wraps an anonymous logger that writes only to its own console handler, starting at INFO.
 */
package org.miterix.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Description: 日志工具, 级别由 -g 参数设定。</p>
 */
public class LogTool {
	public Logger log = Logger.getAnonymousLogger();
	private Handler handler = new ConsoleHandler();

	public LogTool() {
		// With parent handlers off, records do not also print through the root logger's handler.
		log.setUseParentHandlers(false);
		log.addHandler(handler);
		setLevel(Level.INFO);
	}

	public void setLevel(Level level) {
		log.setLevel(level);
		// The handler filters on its own level, so both must change for a finer level such as FINE
		// to show.
		handler.setLevel(level);
	}

	public void setLevel(String level) {
		// Names are upper-cased first, so "fine" parses as FINE; an unknown name makes Level.parse
		// throw IllegalArgumentException.
		setLevel(Level.parse(level.toUpperCase()));
	}
}
