/*
 * Builds the QueryMerchants request XML for one page of a merchant search. Under a upomp root it
 * writes the shared head, startIndex and endIndex as decimal text, the search word, then the
 * shared result fields. A failure from XmlCommon or the serializer comes back as "creatxml_false"
 * rather than as an exception.
 */
package com.unionpay.mobilepay.mpos.xml;

import android.util.Xml;

import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

//获取商户信息
public class QueryMerchantsXml{
	public static String build(String searchWord,int startIndex, int endIndex) {

		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();

		try {
			serializer.setOutput(writer);
			// <?xml version="1.0" encoding="utf-8”?>
			serializer.startDocument("utf-8", null);
			// <upomp application="QueryMerchants.Req">
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "QueryMerchants.Req");

			// <head>
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
				return "creatxml_false";
			}			
			// <startIndex>
			serializer.startTag("", "startIndex");
			// String.valueOf turns, for example, startIndex 0 and endIndex 19 into "0" and "19".
			// The element order start, end, search word is fixed here.
			serializer.text(String.valueOf(startIndex));
			serializer.endTag("", "startIndex");

			// <endIndex>
			serializer.startTag("", "endIndex");
			serializer.text(String.valueOf(endIndex));
			serializer.endTag("", "endIndex");
			
			//<searchWord>
			serializer.startTag("", "searchWord");			
			// The search word is written as given with no empty fallback, and the serializer
			// escapes markup characters in it.
			serializer.text(searchWord);
			serializer.endTag("", "searchWord");	
			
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
		return "creatxml_false";
	}

}
