package com.telrato.util;

import android.util.Log;

/**
 * The SDK's log. Debug and info lines are written only while the host app has third-party logging
 * on (CONFIG extra "EnableThirdPartyLogging", CiaSDK.setLoggingOn); warnings and errors always.
 */
public class Logger {
	private static boolean thirdPartyLogging = false;

	public static void setThirdPartyLogging(boolean enabled) {
		thirdPartyLogging = enabled;
	}

	public static void log(String tag, String msg) {
		if (thirdPartyLogging) Log.d(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg, Throwable t) {
		if (thirdPartyLogging) Log.d(tag, String.valueOf(msg), t);
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (thirdPartyLogging) Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logError(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}

	public static void logException(String tag, String msg, Exception e) {
		Log.e(tag, String.valueOf(msg), e);
	}
}
