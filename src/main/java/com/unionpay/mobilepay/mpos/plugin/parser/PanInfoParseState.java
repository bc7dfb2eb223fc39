/*
 * Parses a card-info reply through a new PanBankInfoHandler on each call, sharing this object for
 * the current element name. Null or empty input returns null before any parsing.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankInfoEntity;

/**
 * 查询卡信息（GetBankInfo.Req）的应答解析器：交给 PanBankInfoHandler 解析，返回 PanBankInfoEntity（空应答返回 null）。
 */
public class PanInfoParseState {

	/** 当前元素名，由 PanBankInfoHandler 读写。 */
	String currentTag = "";

	public PanBankInfoEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		PanBankInfoHandler handler = new PanBankInfoHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
