/*
 * Reads the reply into a name-to-text map with ReplySax.fields, then copies loginName, isExist and
 * the common response fields into a new entity. Null or empty input returns null.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import java.util.Map;

import com.unionpay.mobilepay.mpos.plugin.Entity.CheckUserExistEntity;

/**
 * 用户是否存在（CheckUserExist.Req）的应答解析器，返回 CheckUserExistEntity（空应答返回 null）。
 */
public class CheckUserExistParser {

	public CheckUserExistEntity parse(String xml) {
		if (xml == null || "".equals(xml)) {
			return null;
		}
		Map<String, String> values = ReplySax.fields(xml);
		CheckUserExistEntity entity = new CheckUserExistEntity();
		entity.setLoginName(values.get("loginName"));
		entity.setIsExist(values.get("isExist"));
		ReplySax.fillResponse(values, entity);
		return entity;
	}
}
