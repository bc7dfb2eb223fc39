/*
 * Parses an update-check reply by running AppUpdateHandler over it. Null or empty input returns
 * null without any parsing.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.AppUpdateEntity;

/**
 * 检查更新（CheckUpdate.Req）的应答解析器：交给 AppUpdateHandler 解析，返回 AppUpdateEntity（空应答返回 null）。
 */
public class AppUpdateParser {

	/** 当前元素名，由 AppUpdateHandler 读写。 */
	String currentTag = "";

	public AppUpdateEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		// A new handler on each call, so values from one reply never carry into the next.
		AppUpdateHandler handler = new AppUpdateHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
