/*
 * Static logging wrappers over android.util.Log that turn any message into text with
 * String.valueOf, so null logs as "null", and drop it whenever the public DEBUG flag is false.
 */
package com.lordaria.client.util;

import android.util.Log;

/**
 * Logging through android.util.Log, switched off when DEBUG is false.
 */
public class LogUtil {
	/**
	 * Public and not final: setting it false at runtime silences every method here, since each
	 * reads it at call time.
	 */
	public static boolean DEBUG = true;

	public static void d(String tag, Object msg) {
		if (DEBUG) Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, Object msg) {
		if (DEBUG) Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, Object msg) {
		if (DEBUG) Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, Object msg) {
		if (DEBUG) Log.w(tag, String.valueOf(msg));
	}

	/**
	 * This and the next six aliases log at debug level; info and logInfo use i, and verbose uses
	 * v.
	 */
	public static void debug(String tag, Object msg) { d(tag, msg); }
	public static void log(String tag, Object msg) { d(tag, msg); }
	public static void print(String tag, Object msg) { d(tag, msg); }
	public static void printValue(String tag, Object msg) { d(tag, msg); }
	public static void logInt(String tag, Object msg) { d(tag, msg); }
	public static void logValue(String tag, Object msg) { d(tag, msg); }
	public static void logText(String tag, Object msg) { d(tag, msg); }
	public static void info(String tag, Object msg) { i(tag, msg); }
	public static void logInfo(String tag, Object msg) { i(tag, msg); }
	public static void verbose(String tag, Object msg) { v(tag, msg); }
}
