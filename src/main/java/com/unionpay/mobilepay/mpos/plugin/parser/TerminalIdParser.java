/*
 * Parses an activation reply into a TerminalIdEntity through a TerminalInfoHandler bound to this
 * parser.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.TerminalIdEntity;

/**
 * 自动激活（AutoActivation.Req）应答的解析，由 TerminalInfoHandler 填 TerminalIdEntity。
 * 空应答得一个空的实体（终端号为 ""），由调用方按激活失败处理。
 * 解析错误只打印，返回出错前读到的内容。
 */
public class TerminalIdParser {

	public TerminalIdEntity parse(String xmlStr) {
		TerminalInfoHandler handler = new TerminalInfoHandler(this);
		// A null reply skips parsing entirely and never reaches the reader.
		if (xmlStr != null && !"".equals(xmlStr)) {
			ReplySax.parse(xmlStr, handler);
		}
		return handler.getEntity();
	}
}
