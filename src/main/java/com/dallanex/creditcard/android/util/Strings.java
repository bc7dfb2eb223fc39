package com.dallanex.creditcard.android.util;

/** 字符串工具类 */
public final class Strings {

	/**
	 * Null becomes ""; any other value is returned unchanged.
	 */
	public static String nullToEmpty(String string) {
		return (string == null) ? "" : string;
	}
}
