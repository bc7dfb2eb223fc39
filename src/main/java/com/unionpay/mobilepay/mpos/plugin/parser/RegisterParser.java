/*
 * Parses a registration reply by running a fresh UserRegisterHandler over it, with this object
 * holding the handler's current element name. Null or empty input returns null.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserRegisterEntity;

/**
 * 用户注册（UserRegisterPhoneNumber.Req）的应答解析器：交给 UserRegisterHandler 解析，返回 UserRegisterEntity（空应答返回 null）。
 */
public class RegisterParser {

	/** 当前元素名，由 UserRegisterHandler 读写。 */
	String currentTag = "";

	public UserRegisterEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		UserRegisterHandler handler = new UserRegisterHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
