/*
 * Turns a merchant-detail reply into a MerchantDetailEntity. It runs ReplySax with a new
 * MerchantDetailHandler on every call and returns the handler's detail object.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.Entity.MerchantDetailEntity;
import com.unionpay.mobilepay.mpos.plugin.parser.ReplySax;

/**
 * QueryMerchant 应答（商户详情）的解析器，解析交给 MerchantDetailHandler
 */
public class MerchantDetailParser {

	/**
	 * 解析应答XML；解析出错时返回已读到的部分
	 */
	public MerchantDetailEntity parse(String resultStr) {
		MerchantDetailHandler handler = new MerchantDetailHandler(this);
		ReplySax.parse(resultStr, handler);
		return handler.getDetail();
	}
}
