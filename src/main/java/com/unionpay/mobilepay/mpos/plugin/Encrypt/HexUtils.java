/*
 * Converts between byte arrays and upper-case hex strings.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

/**
 * Hex text for bytes and back, as the wire and the digests carry them (upper case).
 */
public class HexUtils {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHexString(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The & 0x0F drops the sign bits that >> keeps for negative bytes. For example, (byte)
			// 0xA5 gives 'A' and then '5'.
			chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
			chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
		}
		return new String(chars);
	}

	public static byte[] hexToBytes(String hex) {
		// A string of odd length ignores its last character. A pair that is not hex throws
		// NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Casting to byte turns pairs 80 to FF into negative bytes with the same bits.
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
