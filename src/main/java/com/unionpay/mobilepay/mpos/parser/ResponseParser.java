/*
 * Parses an order-count reply: it is fed to ReplySax with a new TerminalInfoHandler, and the
 * PairEntity that handler filled is returned.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.PairEntity;
import com.unionpay.mobilepay.mpos.plugin.parser.ReplySax;

/**
 * GetOrderCount 应答的解析器，解析交给 TerminalInfoHandler（value=orderCount, name=terminalId, type=respCode, note=respDesc）
 */
public class ResponseParser {

	/**
	 * 解析应答XML；解析出错时返回已读到的部分
	 */
	public PairEntity parse(String resultStr) {
		TerminalInfoHandler handler = new TerminalInfoHandler(this);
		ReplySax.parse(resultStr, handler);
		return handler.getInfo();
	}
}
