/*
 * Copies loginName, mobileNumber, mobileMac, secureQuestion and validateCode from the reply's
 * name-to-text map into a new entity, then the common response fields. Null or empty input returns
 * null.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.Map;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetSecureQuestionEntity;

/**
 * 获取安全问题（GetSecureQuestion.Req）的应答解析器，返回 GetSecureQuestionEntity（空应答返回 null）。
 */
public class GetSecureQuestionParser {

	public GetSecureQuestionEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		// Any element missing from the reply leaves its field null.
		Map<String, String> values = ReplySax.fields(xml);
		GetSecureQuestionEntity entity = new GetSecureQuestionEntity();
		entity.setLoginName(values.get("loginName"));
		entity.setMobileNumber(values.get("mobileNumber"));
		entity.setMobileMac(values.get("mobileMac"));
		entity.setSecureQuestion(values.get("secureQuestion"));
		entity.setValidateCode(values.get("validateCode"));
		ReplySax.fillResponse(values, entity);
		return entity;
	}
}
