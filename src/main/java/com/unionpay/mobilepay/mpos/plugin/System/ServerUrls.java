/*
 * Each method starts from a default value and then walks if-else branches keyed on environment
 * names. Both sides of every comparison are literals, so the outcome is fixed and the release
 * branch always overwrites the starting value.
 */
package com.unionpay.mobilepay.mpos.plugin.System;

// 各环境的地址与密钥，当前构建类型固定为 "release"
// 地址可由系统属性 mpos.dealUrl / mpos.downloadPageUrl / mpos.logUrl 改指（缺省为下面代码里的地址）
public class ServerUrls {

		public static String releaseLogUrl = "http://log.example:8080/ums/log/insert.do";
	public static String debugLogUrl = "http://203.0.113.10:10002/ums/log/insert.do";
	public static String developLogUrl = "http://10.10.77.73:8443/ums/log/insert.do";

	public static String getKeyPair() {
		// Returned as one string with the two parts joined by a pipe; splitting it is left to the
		// caller.
		String keyPair = "TEST_KEY_PART_1|TEST_KEY_PART_2";
		if ("release".equals("debug")) {
			// 本地和测试用同一组
			keyPair = "TEST_KEY_PART_1|TEST_KEY_PART_2";
		} else if ("release".equals("develop")) {
			keyPair = "TEST_KEY_PART_1|TEST_KEY_PART_2";
		} else if ("release".equals("release")) {
			keyPair = "RELEASE_KEY_PART_1|RELEASE_KEY_PART_2";
		}
		return keyPair;
	}

	public static String getDealUrl() {
		String dealHost = "http://203.0.113.20:8756";
		if ("release".equals("debug")) {
			dealHost = "http://203.0.113.20:8756";

		} else if ("release".equals("develop")) {
			dealHost = "http://10.10.77.73:8080";

		} else if ("release".equals("release")) {
			dealHost = "http://pay-platform.example";
		}
		// The path is appended to the host only in the default, so a value set in mpos.dealUrl
		// must already be a complete address.
		return System.getProperty("mpos.dealUrl", dealHost + "/orderPushPlatform/server/deal.action");
	}

	public static String getDownloadPageUrl() {
		String dealHost = "http://pay-platform.example";
		// All three conditions assign the same host the variable already holds, so this branch
		// changes nothing.
		if ("release".equals("debug") || "release".equals("develop") || "release".equals("release")) {
			dealHost = "http://pay-platform.example";

		}
		return System.getProperty("mpos.downloadPageUrl", dealHost + "/orderPushPlatform/downloadPage.jsp");
	}

	public static String getLogUrl() {
		String urlLog = debugLogUrl;
		if ("release".equals("debug")) {
			urlLog = debugLogUrl;
		} else if ("release".equals("develop")) {
			urlLog = developLogUrl;
		} else if ("release".equals("release")) {
			urlLog = releaseLogUrl;
		}
		return System.getProperty("mpos.logUrl", urlLog);
	}

}
