/*
 * Reads the reply into a name-to-text map, then copies mobileNumber, secureInfo, mobileMac and the
 * common response fields into a new entity. Null or empty input returns null, and any element the
 * reply omits leaves its field null.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.Map;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;

/**
 * 短信验证码类应答（GetMobileMac.Req、CSMSVerificationCode.Req，也用于用户反馈的应答）的解析器，
 * 返回 GetMobileMacEntity（空应答返回 null）。
 */
public class MobileMacParser {

	public GetMobileMacEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		Map<String, String> values = ReplySax.fields(xml);
		GetMobileMacEntity entity = new GetMobileMacEntity();
		entity.setMobileNumber(values.get("mobileNumber"));
		entity.setSecureInfo(values.get("secureInfo"));
		entity.setMobileMac(values.get("mobileMac"));
		ReplySax.fillResponse(values, entity);
		return entity;
	}
}
