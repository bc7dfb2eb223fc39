/*
 * Creates the handler before checking the input, so empty input still yields the handler's fresh
 * entity rather than null, unlike the other reply parsers.
 */
package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PluginInitEntity;

/**
 * 插件初始化（PluginInit.Req）应答的解析，由 PluginInitHandler 填 PluginInitEntity。
 * 空应答得一个空的实体（respCode 为 null），由调用方按失败处理。
 * 解析错误只打印，返回出错前读到的内容。
 */
public class InitResponseParser {

	public PluginInitEntity parse(String xmlStr) {
		PluginInitHandler handler = new PluginInitHandler(this);
		if (xmlStr != null && !"".equals(xmlStr)) {
			ReplySax.parse(xmlStr, handler);
		}
		return handler.getEntity();
	}
}
