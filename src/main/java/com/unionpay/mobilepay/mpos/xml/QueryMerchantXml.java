/*
 * Builds the QueryMerchant request XML for one merchant id: a upomp root with the shared head from
 * XmlCommon, a merchantId element, then the shared result fields. Any failure returns the string
 * "creatxml_false" instead of XML.
 */
package com.unionpay.mobilepay.mpos.xml;

import android.util.Xml;

import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class QueryMerchantXml{
	/**
	  * 拼装商户查询的数据
	  * @param merchantId
	  * @return
	  */
	public static String build(String merchantId) {		
		
		StringWriter writer = new StringWriter();		 
		XmlSerializer serializer = Xml.newSerializer();		 
		 
		try {
			serializer.setOutput(writer);			
			// <?xml version="1.0" encoding="utf-8”?>			
			serializer.startDocument("utf-8", null);
			 
			// <upomp application="QueryMerchant.Req">
			serializer.startTag("", "upomp");			
			serializer.attribute("", "application", "QueryMerchant.Req");
	 
			// <head>
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
				return "creatxml_false";
			}			
			//<merchantId>
			serializer.startTag("", "merchantId");			
			// The id is written unchanged, with no empty fallback.
			serializer.text(merchantId);
			serializer.endTag("", "merchantId");	
			
			//<resultFields>
			if ("creatxml_false".equals(XmlCommon.addResultFields(serializer))) {
				return "creatxml_false";
			}			 			
			serializer.endTag("", "upomp");			 
			serializer.endDocument();			 
			return writer.toString();
		} catch (Exception e) {
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
		// Only an exception caught above reaches here, after finally has closed the writer.
		return "creatxml_false";
	}

}
