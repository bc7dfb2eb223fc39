/*
 * Parses a card-unbinding reply through PanDeleteHandler, passing this object so the handler can
 * keep the current element name. Null or empty input returns null without any parsing.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanDeleteEntity;

/**
 * 解绑卡（PanDelete.Req）的应答解析器：交给 PanDeleteHandler 解析，返回 PanDeleteEntity（空应答返回 null）。
 */
public class DeleteCardRequest {

	/** 当前元素名，由 PanDeleteHandler 读写。 */
	String currentTag = "";

	public PanDeleteEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		PanDeleteHandler handler = new PanDeleteHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
