/*
 * Builds the login request XML tagged UserLogin.Req from a login name and password. The optional
 * mobileNumber, email and welcome elements are always written with empty text, then the shared
 * result fields close the body; the sentinel creatxml_false stands for any failure.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 用户登录
 */
public class UserLoginXml {

	public static String build(String loginName,String password) {
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "UserLogin.Req");
			// 拼接HEADER部分-只是HEADER部分
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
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
			// mobileNumber-非必输
			serializer.startTag("", "mobileNumber");
			// Written with empty text so the element is present even though no value is sent.
			serializer.text("");
			serializer.endTag("", "mobileNumber");
			// email-非必输
			serializer.startTag("", "email"); 
			serializer.text("");
			serializer.endTag("", "email");
			// welcome-非必输
			serializer.startTag("", "welcome");
			serializer.text("");
			serializer.endTag("", "welcome");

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
