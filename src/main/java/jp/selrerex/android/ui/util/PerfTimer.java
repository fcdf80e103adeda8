package jp.selrerex.android.ui.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Timing and debug log of methods: start() returns a ticket, end(ticket) logs the time spent in
 * the calling method. The log tag is "PerfTimer"; each line names the calling class and method.
 */
public final class PerfTimer {

	private static final String TAG = "PerfTimer";

	private PerfTimer() {
	}

	/** A ticket for end: the current uptime in milliseconds. */
	public static long start() {
		return SystemClock.uptimeMillis();
	}

	/** Logs the milliseconds passed since the ticket of start. */
	public static void end(long ticket) {
		Log.v(TAG, caller() + " " + (SystemClock.uptimeMillis() - ticket) + "ms");
	}

	public static void debug(String format, Object... args) {
		Log.d(TAG, caller() + " " + format(format, args));
	}

	public static void warm(String format, Object... args) {
		Log.w(TAG, caller() + " " + format(format, args));
	}

	public static void warm(Throwable t) {
		Log.w(TAG, caller(), t);
	}

	public static void err(Throwable t) {
		Log.e(TAG, caller(), t);
	}

	private static String format(String format, Object... args) {
		if (format == null) {
			return "null";
		}
		try {
			return (args == null || args.length == 0) ? format : String.format(format, args);
		} catch (RuntimeException e) {
			return format;
		}
	}

	private static String caller() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		// [0] caller(), [1] the PerfTimer method, [2] its caller
		if (trace.length > 2) {
			StackTraceElement e = trace[2];
			String cls = e.getClassName();
			return cls.substring(cls.lastIndexOf('.') + 1) + "#" + e.getMethodName();
		}
		return "";
	}
}
