/*
 * Copies the common reply header into an existing entity. The XML goes through ReplySax with an
 * AbstractResponseHandler, and the parsed response then writes its fields into entity via
 * setAbstractResposeData.
 */
package com.unionpay.mobilepay.mpos.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;
import com.unionpay.mobilepay.mpos.plugin.parser.ReplySax;

/**
 * 应答公共部分的解析（各应答解析器与 PluginHttpClient 共用）：用 AbstractResponseHandler 读出
 * application、version、msgExt、misc、respCode、respDesc，写进给定的应答实体。空应答不改实体；
 * 解析错误只打印，写入出错前读到的内容。
 */
public class ResponseLogger {

	/** 当前元素名，AbstractResponseHandler 用。 */
	String currentElement = "";

	public void parse(String xml, AbstractResponse entity) {
		if (xml == null || "".equals(xml)) {
			return;
		}
		AbstractResponseHandler handler = new AbstractResponseHandler(this);
		ReplySax.parse(xml, handler);
		// When the handler built no response, entity keeps all its current values.
		if (handler.getResponse() != null) {
			handler.getResponse().setAbstractResposeData(entity);
		}
	}
}
