/*
 * Creates a UserResetPwdHandler bound to this parser, which keeps the current element in
 * currentTag, and runs the reply through ReplySax before returning the handler's entity.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserResetPwdEntity;

/**
 * 重置密码（UserResetPwd.Req）的应答解析器：交给 UserResetPwdHandler 解析，返回 UserResetPwdEntity（空应答返回 null）。
 */
public class UserResetPwdParser {

	/** 当前元素名，由 UserResetPwdHandler 读写。 */
	String currentTag = "";

	public UserResetPwdEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		UserResetPwdHandler handler = new UserResetPwdHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
