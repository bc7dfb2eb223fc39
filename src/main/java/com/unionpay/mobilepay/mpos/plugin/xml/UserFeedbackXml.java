/*
 * Builds the user feedback request XML tagged UserFeedback.Req, placing the feedback text and
 * contact details between the shared header attributes and the shared empty result fields, and
 * returns creatxml_false on any failure.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class UserFeedbackXml {
	/**
	 * 创建xml
	 *
	 */
	public static String build(String content, String contact) {
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "UserFeedback.Req");
			// 拼接HEADER部分-只是HEADER部分
			if (("creatxml_false").equals(XmlCommon.addHeader(serializer))) {
				return outTxt;
			}
			// 内容
			serializer.startTag("", "content");
			serializer.text(content);
			serializer.endTag("", "content");
			// 联系方式
			serializer.startTag("", "contact");
			serializer.text(contact);
			serializer.endTag("", "contact");
			// 拼接WebRspInfo部分
			if ("creatxml_false".equals(XmlCommon.addResultFields(serializer))) {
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
