/*
 * Wraps Android's Base64 so that encoded text always comes out as a single line.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.util.Base64;

/**
 * Base64 编码（不换行），用于交给调用方的支付结果中的 respDesc。
 */
public class Base64Encoder {

	public static String encode(byte[] data) {
		// NO_WRAP leaves out the line breaks that the DEFAULT flag inserts every 76 characters.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
