/*
 * Parses a DeleteOrder reply: the XML goes to ReplySax with an OrderResultHandler, and the
 * KeyValueEntity that handler built is returned.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.KeyValueEntity;
import com.unionpay.mobilepay.mpos.plugin.parser.ReplySax;

/**
 * DeleteOrder 应答的解析器，解析交给 OrderResultHandler（name=merchantId, value=merchantOrderId, summary=respCode, remark=respDesc）
 */
public class DeleteOrderParser {

	/**
	 * 解析应答XML；解析出错时返回已读到的部分
	 */
	public KeyValueEntity parse(String resultStr) {
		// A new handler on every call keeps one parse's state out of the next.
		OrderResultHandler handler = new OrderResultHandler(this);
		ReplySax.parse(resultStr, handler);
		return handler.getResult();
	}
}
