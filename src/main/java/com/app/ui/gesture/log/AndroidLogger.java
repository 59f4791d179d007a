/*
 * Implements Logger on top of android.util.Log and returns the values of Log.d and Log.i.
 */
package com.app.ui.gesture.log;

import android.util.Log;

public class AndroidLogger implements Logger{

	@Override
	public int debug(String tag, String msg) {
		return Log.d(tag, msg);
	}

	@Override
	public int info(String tag, String msg) {
		return Log.i(tag, msg);
	}

}
