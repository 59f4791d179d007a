/*
 * Holds a single process-wide Logger, an AndroidLogger created when the class loads, and hands it
 * out through getLogger.
 */
package com.app.ui.gesture.log;

public final class LogManager {

	private static Logger logger=new AndroidLogger();

	public static Logger getLogger() {
		return logger;
	}
}
