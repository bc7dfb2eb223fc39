/*
 * Holds the two helpers every request builder shares: one adds the common header attributes to the
 * open root tag, the other appends four empty result elements at the end of the body. Both report
 * success with an empty string and failure with creatxml_false, which the builders compare
 * against. Header values come from static AppState and EnvironmentConfig fields, so they must be
 * set before a request is built; otherwise the fallbacks below are sent.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * XML拼接的公共类，组装报文内容
 * 
 * 
 */

public class XmlCommon {
	// 字符串拼接基本元素
	public static String addHeader(XmlSerializer serializer) {

		// Must be called while the root start tag is still open, before any text or child element;
		// otherwise the serializer throws IllegalStateException and the sentinel is returned.
		try {
			// 拼接HEADER部分-只是HEADER部分
			serializer.attribute("", "version", "1.1.0");
			// 插件版本号
			if(com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig.enabled){
				// When the environment config is enabled its version is sent; otherwise a fixed
				// version string is used.
				serializer.attribute("", "pluginVersion",com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig.getVersion());
			}else{
				serializer.attribute("", "pluginVersion", "04-02-2.0.0");
			}
			// 手机型号
			if (com.unionpay.mobilepay.mpos.plugin.System.AppState.deviceModel != null
					&& !"".equals(com.unionpay.mobilepay.mpos.plugin.System.AppState.deviceModel)) {
				serializer.attribute("", "terminalModel",
						com.unionpay.mobilepay.mpos.plugin.System.AppState.deviceModel);
			} else {
				serializer.attribute("", "terminalModel", "");
			}
			// 手机操作系统
			if (com.unionpay.mobilepay.mpos.plugin.System.AppState.osVersion != null
					&& !"".equals(com.unionpay.mobilepay.mpos.plugin.System.AppState.osVersion)) {
				serializer.attribute("", "terminalOs",
						com.unionpay.mobilepay.mpos.plugin.System.AppState.osVersion);
			} else {
				serializer.attribute("", "terminalOs", "Android");
			}
			// 插件流水号
			if (com.unionpay.mobilepay.mpos.plugin.System.AppState.pluginSerialNo != null
					&& !"".equals(com.unionpay.mobilepay.mpos.plugin.System.AppState.pluginSerialNo)) {
				serializer.attribute("", "pluginSerialNo",
						com.unionpay.mobilepay.mpos.plugin.System.AppState.pluginSerialNo);
			} else {
				serializer.attribute("", "pluginSerialNo", "");
			}
			// 手机物理地址
			if (com.unionpay.mobilepay.mpos.plugin.System.AppState.deviceId != null
					&& !"".equals(com.unionpay.mobilepay.mpos.plugin.System.AppState.deviceId)) {
				serializer.attribute("", "terminalPhysicalNo",
						com.unionpay.mobilepay.mpos.plugin.System.AppState.deviceId);
			} else {
				// A null or empty device id falls back to a fixed zero-filled value, so the
				// attribute is never left out.
				serializer.attribute("", "terminalPhysicalNo", "000000000000000");
			}
			
		} catch (IllegalArgumentException e) {
			return "creatxml_false";
		} catch (IllegalStateException e) {
			return "creatxml_false";
		} catch (IOException e) {
			return "creatxml_false";
		}
		return "";

	}
	
	public static String addResultFields(XmlSerializer serializer) {
		// Only the three exception types below are caught; any other runtime exception reaches the
		// builder's own catch, which also returns the sentinel.
		try {
			serializer.startTag("", "msgExt");
			serializer.text("");
			serializer.endTag("", "msgExt");
			serializer.startTag("", "misc");
			serializer.text("");
			serializer.endTag("", "misc");
			serializer.startTag("", "respCode");
			serializer.text("");
			serializer.endTag("", "respCode");
			serializer.startTag("", "respDesc");
			serializer.text("");
			serializer.endTag("", "respDesc");
		} catch (IllegalArgumentException e) {
			return "creatxml_false";
		} catch (IllegalStateException e) {
			return "creatxml_false";
		} catch (IOException e) {
			return "creatxml_false";
		}
		return "";
	}
	
	
	
}
