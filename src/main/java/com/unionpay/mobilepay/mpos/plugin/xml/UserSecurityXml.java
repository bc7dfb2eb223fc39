/*
 * Builds two account-security requests as XML strings: a password reset tagged UserResetPwd.Req
 * and a security-question lookup tagged GetSecureQuestion.Req. Both follow the same order of root
 * tag, shared header attributes, request fields and shared empty result fields. Each call creates
 * its own serializer and writer, so the two share no state. Either returns creatxml_false when the
 * serializer or a shared helper fails.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class UserSecurityXml {
	/**
	 * 创建xml UserResetPwd
	 */
	public static String buildResetPwd(String loginName, String newPassword,
			String secureAnswer) {
		// Starts as the sentinel so every early return and caught exception hands back
		// creatxml_false without extra code.
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "UserResetPwd.Req");
			// 拼接HEADER部分-只是HEADER部分
			if (("creatxml_false").equals(XmlCommon.addHeader(serializer))) {
				return outTxt;
			}

			// loginName
			serializer.startTag("", "loginName");
			serializer.text(loginName);
			serializer.endTag("", "loginName");
			// newPassword
			serializer.startTag("", "newPassword");
			serializer.text(newPassword);
			serializer.endTag("", "newPassword");
			// secureAnswer
			serializer.startTag("", "secureAnswer");
			serializer.text(secureAnswer);
			serializer.endTag("", "secureAnswer");
			// email-选填
			serializer.startTag("", "email");
			// The optional email element is always sent with empty text.
			serializer.text("");
			serializer.endTag("", "email");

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

	/**
	 * 创建xml GetSecureQuestion
	 */
	public static String buildGetSecureQuestion(String loginName,
			String mobileNumber, String mobileMac) {
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "GetSecureQuestion.Req");

			// 拼接HEADER部分-只是HEADER部分
			if (("creatxml_false").equals(XmlCommon.addHeader(serializer))) {
				return outTxt;
			}

			// loginName
			serializer.startTag("", "loginName");
			serializer.text(loginName);

			serializer.endTag("", "loginName");
			// mobileNumber
			serializer.startTag("", "mobileNumber");
			serializer.text(mobileNumber);
			serializer.endTag("", "mobileNumber");
			// mobileMac
			serializer.startTag("", "mobileMac");
			serializer.text(mobileMac);
			serializer.endTag("", "mobileMac");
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
				// Returning from this catch overrides the value chosen earlier, so a failing close
				// turns even a finished document into the sentinel.
				return "creatxml_false";
			}
		}
		return outTxt;
	}

}
