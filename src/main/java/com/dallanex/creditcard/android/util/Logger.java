/*
 * Static logging calls that ignore their arguments and return 0; logWithTag forwards to
 * logTaggedWarning with the static tag field.
 */
package com.dallanex.creditcard.android.util;

/** 日志工具，当前不输出任何内容 */
public class Logger {
	private static String tag;

	public static int logMessage(final String msg) {
		return 0;
	}

	public static int logTagged(final String tag, final String msg) {
		return 0;
	}

	public static int logWarning(final String msg) {
		return 0;
	}

	public static int logTaggedWarning(final String tag, final String msg) {
		return 0;
	}

	public static int logWithTag(final String msg) {
		return logTaggedWarning(tag, msg);
	}

}
