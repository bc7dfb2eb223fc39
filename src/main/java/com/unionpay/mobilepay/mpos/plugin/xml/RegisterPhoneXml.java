/*
 * Builds the phone-number registration request XML tagged UserRegisterPhoneNumber.Req, writing
 * login name, password, device code, security question number and answer as child elements after
 * the shared header attributes. The shared empty result fields close the body, and the sentinel
 * creatxml_false replaces the XML on any failure.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * UserRegisterPhoneNumber
 *
 */
public class RegisterPhoneXml {

	public static String build(String loginName, String password,
			String mobileMac, String email, String secureQuestion,
			String secureAnswer) {
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			serializer.attribute("", "application",
					"UserRegisterPhoneNumber.Req");
			// 拼接HEADER部分-只是HEADER部分
			if (("creatxml_false").equals(XmlCommon.addHeader(serializer))) {
				return outTxt;
			}

			// loginName
			serializer.startTag("", "loginName");
			serializer.text(loginName);
			serializer.endTag("", "loginName");
			// password
			serializer.startTag("", "password");
			serializer.text(password);
			serializer.endTag("", "password");
			// 手机串码
			serializer.startTag("", "mobileMac");
			serializer.text(mobileMac);
			serializer.endTag("", "mobileMac");
			// 秘密问题编号
			serializer.startTag("", "secureQuestion");
			serializer.text(secureQuestion);
			serializer.endTag("", "secureQuestion");
			// 秘密问题答案
			serializer.startTag("", "secureAnswer");
			serializer.text(secureAnswer);
			serializer.endTag("", "secureAnswer");
			

			// 拼接WebRspInfo部分
			if ("creatxml_false".equals(XmlCommon.addResultFields(serializer))) {
				return outTxt;
			}

			// 结束upomp标记
			serializer.endTag("", "upomp");
			// 结束拼接字符串
			serializer.endDocument();
			// Read only after endDocument, so all open tags are closed and buffered output is
			// flushed into the writer.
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
