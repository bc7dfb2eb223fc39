/*
 * Builds the XML requests for changing the account password and the bound mobile number. Both
 * write a upomp root tagged with the request name, then XmlCommon's header, then their own fields,
 * then XmlCommon's result fields. Login name and current mobile number come from
 * AppState.userInfo, while passwords, the new number and the MAC come from the caller. Any
 * failure, including an XmlCommon step returning it, gives "creatxml_false" instead of XML.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;

public class UserAccountXmlBuilder {
	
	/**
	 * The caller supplies old and new password and the MAC. The mobile number is the one already
	 * in AppState.userInfo.
	 */
	public static String buildUpdatePasswordRequest(String password,String newPassword, String mobileMac) {
		StringWriter sw = new StringWriter();
		XmlSerializer at = Xml.newSerializer();
		
		try {
			at.setOutput(sw);
			at.startDocument("utf-8", null);
			at.startTag("", "upomp");
			at.attribute("", "application", "UserUpdatePwd.Req");
			
			// Returning here still runs the finally block, so the writer is closed on early exit
			// too.
			if ("creatxml_false".equals(XmlCommon.addHeader(at)))
		        return "creatxml_false";
			
			at.startTag("", "loginName");
			at.text(AppState.userInfo.getLoginName());
			at.endTag("", "loginName");
			
			at.startTag("", "password");
			at.text(password);
			at.endTag("", "password");
			
			at.startTag("", "newPassword");
			at.text(newPassword);
			at.endTag("", "newPassword");
			
			at.startTag("", "mobileNumber");
			at.text(AppState.userInfo.getMobileNumber());
			at.endTag("", "mobileNumber");
			
			at.startTag("", "mobileMac");
			at.text(mobileMac);
			at.endTag("", "mobileMac");
	        
	        if ("creatxml_false".equals(XmlCommon.addResultFields(at)))
				return "creatxml_false";
	        
			at.endTag("", "upomp");
			at.endDocument();
			
			return sw.toString();
		}catch (Exception e) {
			return "creatxml_false";
		} finally {
			try {sw.close();} catch (Exception e) {return "creatxml_false";}
		}
	}
	
	/**
	 * Writes the current number from AppState before the caller's new number, alongside the
	 * password that authorizes the change.
	 */
	public static String buildUpdateMobileRequest(String password, String newMobileNumber, String mobileMac) {
		StringWriter sw = new StringWriter();
		XmlSerializer at = Xml.newSerializer();
		try {
			at.setOutput(sw);
			at.startDocument("utf-8", null);
			at.startTag("", "upomp");
			at.attribute("", "application", "UpdateMobileNumber.Req");

			if ("creatxml_false".equals(XmlCommon.addHeader(at)))
				return "creatxml_false";

			at.startTag("", "loginName");
			at.text(AppState.userInfo.getLoginName());
			at.endTag("", "loginName");

			at.startTag("", "password");
			at.text(password);
			at.endTag("", "password");
			
			at.startTag("", "mobileNumber");
			at.text(AppState.userInfo.getMobileNumber());
			at.endTag("", "mobileNumber");
			
			at.startTag("", "newMobileNumber");
			at.text(newMobileNumber);
			at.endTag("", "newMobileNumber");
			
			at.startTag("", "mobileMac");
			at.text(mobileMac);
			at.endTag("", "mobileMac");
			
			if ("creatxml_false".equals(XmlCommon.addResultFields(at)))
				return "creatxml_false";

			at.endTag("", "upomp");
			at.endDocument();

			return sw.toString();
		}catch (Exception e) {
			return "creatxml_false";
		} finally {
			// A return in finally overrides the try's result, so a failing close would replace the
			// built XML with the sentinel.
			try {sw.close();} catch (Exception e) {return "creatxml_false";}
		}
	}
}
