/*
 * Logging contract taking a tag and a message at debug or info level, each call returning an int.
 */
package com.app.ui.gesture.log;

public interface Logger {
	int debug (String tag,String msg); 
	int info (String tag,String msg);
}
