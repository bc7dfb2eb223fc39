/*
 * Static helper that turns a Base64-encoded config file into text.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt;

import android.util.Base64;

/**
 * 插件初始化应答里下发的配置文件（configFile / platformConfigFile）是 Base64 编码的 UTF-8 文本，
 * 这里还原成配置 XML。空内容或无法解码得 ""，其 MD5 校验不会通过。
 */
public class FileDecoder {

	public static String decode(String file) {
		if (file == null) {
			return "";
		}
		try {
			// The DEFAULT flag accepts line breaks in the encoded input. Malformed Base64 throws
			// IllegalArgumentException, which the catch below turns into "".
			return new String(Base64.decode(file, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
