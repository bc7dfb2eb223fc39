/*
 * Creates one UserUpdatePwdHandler per call, bound to this parser so it can track the current
 * element in currentTag. It runs the reply through ReplySax, and a parse error leaves whatever was
 * read.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserUpdatePwdEntity;

/**
 * 修改密码（UserUpdatePwd.Req）的应答解析器：交给 UserUpdatePwdHandler 解析，返回 UserUpdatePwdEntity（空应答返回 null）。
 */
public class UpdatePwdResponseParser {

	/** 当前元素名，由 UserUpdatePwdHandler 读写。 */
	String currentTag = "";

	public UserUpdatePwdEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		UserUpdatePwdHandler handler = new UserUpdatePwdHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
