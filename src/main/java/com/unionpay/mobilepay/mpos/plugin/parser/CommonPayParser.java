/*
 * Builds a CommonPayEntity from the common-pay reply. It reads a name-to-text map once, copies the
 * merchant, order and CUPS trace fields, then fills the shared response fields through
 * ReplySax.fillResponse.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.Map;

import com.unionpay.mobilepay.mpos.plugin.Entity.CommonPayEntity;

/**
 * 通用支付（CommonPayAsyn.Req）应答的解析器，返回 CommonPayEntity（空应答返回 null）。
 */
public class CommonPayParser {

	public CommonPayEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		// Map.get returns null for any element the reply lacks, so absent fields such as failMark
		// stay null on the entity.
		Map<String, String> values = ReplySax.fields(xml);
		CommonPayEntity entity = new CommonPayEntity();
		entity.setMerchantName(values.get("merchantName"));
		entity.setMerchantId(values.get("merchantId"));
		entity.setMerchantOrderId(values.get("merchantOrderId"));
		entity.setMerchantOrderTime(values.get("merchantOrderTime"));
		entity.setMerchantOrderAmt(values.get("merchantOrderAmt"));
		entity.setCupsQid(values.get("cupsQid"));
		entity.setCupsTraceNum(values.get("cupsTraceNum"));
		entity.setCupsTraceTime(values.get("cupsTraceTime"));
		entity.setCupsRespCode(values.get("cupsRespCode"));
		entity.setFailMark(values.get("failMark"));
		ReplySax.fillResponse(values, entity);
		return entity;
	}
}
