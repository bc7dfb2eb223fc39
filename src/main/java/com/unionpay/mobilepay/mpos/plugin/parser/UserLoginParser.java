/*
 * Creates a UserLoginHandler bound to this parser, so the handler can track the current element in
 * currentTag, and runs the reply through ReplySax.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;

/**
 * 用户登录（UserLogin.Req）的应答解析器：交给 UserLoginHandler 解析，返回 UserLoginEntity（空应答返回 null）。
 */
public class UserLoginParser {

	/** 当前元素名，由 UserLoginHandler 读写。 */
	String currentTag = "";

	public UserLoginEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		UserLoginHandler handler = new UserLoginHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
