/*
 * Builds the version-check request as an XML string: a upomp root tagged CheckUpdate.Req, the
 * shared header attributes, the OS type and app version elements, then the shared empty result
 * fields. Any serializer failure, or a failure reported by the shared helpers, returns the
 * sentinel creatxml_false instead of XML.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/*
 * 应用版本升级
 */

public class CheckUpdateXml {

	public static String build() {
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "CheckUpdate.Req");
			// 拼接HEADER部分-只是HEADER部分
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
				return outTxt;
			}
			// 操作系统类型
			serializer.startTag("", "terminalOsType");
			serializer.text("2");
			serializer.endTag("", "terminalOsType");
			// 版本号
			serializer.startTag("", "appVersion");
			serializer.text(com.unionpay.mobilepay.mpos.plugin.System.AppState.appVersion);
			serializer.endTag("", "appVersion");
			// 拼接WebRspInfo部分
			if("creatxml_false".equals(XmlCommon.addResultFields(serializer))){
				return outTxt;
			}
			// 结束upomp标记
			serializer.endTag("", "upomp");
			// 结束拼接字符串
			serializer.endDocument();
			outTxt = writer.toString();
		} catch (Exception e) {
			return outTxt;
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
				return "creatxml_false";
			}
		}
		return outTxt;
	}
}
