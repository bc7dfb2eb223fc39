/*
 * Runs ReplySax over a merchant-list reply with a new MerchantsHandler on every call and returns
 * the MerchantsEntity that handler collected.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.MerchantsEntity;
import com.unionpay.mobilepay.mpos.plugin.parser.ReplySax;

/**
 * QueryMerchants 应答（商户列表）的解析器，解析交给 MerchantsHandler
 */
public class MerchantsParser {

	/**
	 * 解析应答XML；解析出错时返回已读到的部分
	 */
	public MerchantsEntity parse(String resultStr) {
		MerchantsHandler handler = new MerchantsHandler(this);
		ReplySax.parse(resultStr, handler);
		return handler.getMerchants();
	}
}
