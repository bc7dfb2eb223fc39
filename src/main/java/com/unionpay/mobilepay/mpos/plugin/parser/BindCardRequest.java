/*
 * Parses a card-binding reply through PanBankBindHandler, which uses this object to track the
 * current element. Null or empty input returns null.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankBindEntity;

/**
 * 绑卡（PanBankBind.Req）的应答解析器：交给 PanBankBindHandler 解析，返回 PanBankBindEntity（空应答返回 null）。
 */
public class BindCardRequest {

	/** 当前元素名，由 PanBankBindHandler 读写。 */
	String currentTag = "";

	public PanBankBindEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		PanBankBindHandler handler = new PanBankBindHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
