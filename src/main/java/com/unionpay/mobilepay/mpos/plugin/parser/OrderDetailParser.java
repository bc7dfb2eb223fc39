/*
 * Parses an order-query reply with OrderManageHandler, passing this object so the handler can
 * track the current element in the public currentTag. Null or empty input returns null without any
 * parsing.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

/**
 * 订单查询（CQueryOrder.Req）应答的解析器：交给 OrderManageHandler 解析，返回 OrderManageEntity
 * （空应答返回 null）。解析错误只打印，返回出错前读到的内容。
 */
public class OrderDetailParser {

	/** 当前元素名，由 OrderManageHandler 读写。 */
	public String currentTag = "";

	public OrderManageEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		OrderManageHandler handler = new OrderManageHandler(this);
		ReplySax.parse(xml, handler);
		return handler.getEntity();
	}
}
