/*
 * Parses a mobile-number change reply by running UpdateMobileNumberHandler, which keeps its
 * current element name on this object. Null or empty input returns null, and each call gets a
 * fresh handler.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UpdateMobileNumberEntity;

/**
 * 修改手机号（UpdateMobileNumber.Req）的应答解析器：交给 UpdateMobileNumberHandler 解析，返回 UpdateMobileNumberEntity（空应答返回 null）。
 */
public class MobileNumberChangeParser {

	/** 当前元素名，由 UpdateMobileNumberHandler 读写。 */
	String currentTag = "";

	public UpdateMobileNumberEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		UpdateMobileNumberHandler handler = new UpdateMobileNumberHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
