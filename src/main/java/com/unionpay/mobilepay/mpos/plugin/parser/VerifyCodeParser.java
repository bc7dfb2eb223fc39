/*
 * Creates a VerifyCodeHandler bound to this parser, which keeps the current element in currentTag,
 * and runs the reply through ReplySax before returning the handler's entity.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.VerifyCodeEntity;

/**
 * 获取图片验证码（GetVerifyCode.Req）的应答解析器：交给 VerifyCodeHandler 解析，返回 VerifyCodeEntity（空应答返回 null）。
 */
public class VerifyCodeParser {

	/** 当前元素名，由 VerifyCodeHandler 读写。 */
	String currentTag = "";

	public VerifyCodeEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		VerifyCodeHandler handler = new VerifyCodeHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
