/*
 * Hashes a string to a 32-character lowercase hex MD5 digest; ImageFetcher uses it to name its
 * disk cache files.
 */
package com.dallanex.analysis.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具，用于生成会话标识。
 */
public class MD5Utility {

	/**
	 * 返回字符串（UTF-8）的MD5摘要，32位小写十六进制；出错时返回null。
	 */
	public static String md5Appkey(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x keeps the
				// leading zero, e.g. 0x0A gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
