/*
 * Builds request XML strings for the order count, order list, single-order query and order
 * deletion requests. Each method writes a upomp root whose application attribute names the
 * request. XmlCommon writes the shared head first and the result fields last, and the method's own
 * elements go between them in a fixed order. Any failure, whether XmlCommon returns
 * "creatxml_false" or the serializer throws, yields that same marker string instead of XML, so
 * callers compare against it rather than catch exceptions. The writer is closed in finally on
 * every path.
 */
package com.unionpay.mobilepay.mpos.xml;

import android.util.Xml;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class OrderXml {
	
	/**
	  * 拼装订单总数查询的数据
	  * @param orderType
	  * @return
	  */
	 public static String buildOrderCount(String orderType) {	
		 
			// A fresh writer and serializer per call means no state is shared between requests or
			// threads.
			StringWriter writer = new StringWriter();		 
			XmlSerializer serializer = Xml.newSerializer();	
			
			try {
				serializer.setOutput(writer);			
				// <?xml version="1.0" encoding="utf-8”?>			
				serializer.startDocument("utf-8", null);
				 
				// <upomp application="GetOrderCount.Req">
				serializer.startTag("", "upomp");			
				serializer.attribute("", "application", "GetOrderCount.Req");
		 
				// <head>
				if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
					return "creatxml_false";
				}						
				
				//<orderType>
				serializer.startTag("", "orderType");
				// orderType is written as given, with no empty fallback, unlike terminalId below.
				serializer.text(orderType);
				serializer.endTag("", "orderType");
				
				//<terminalId>
				serializer.startTag("", "terminalId");
				// A null or empty terminalId both produce an empty terminalId element, so the
				// element appears in every request.
				if(AppState.terminalId!=null && !"".equals(AppState.terminalId)){
					serializer.text(AppState.terminalId);
				}else{
					serializer.text("");
				}
				serializer.endTag("", "terminalId");		
				
				//<orderCount>
				serializer.startTag("", "orderCount");
				// orderCount is always sent as an empty element.
				serializer.text("");
				serializer.endTag("", "orderCount");	
				
				//<resultFields>
				if ("creatxml_false".equals(XmlCommon.addResultFields(serializer))) {
					return "creatxml_false";
				}			 			
				// Closing upomp before endDocument completes the document, and toString is read
				// only after that.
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
			// Reached only when an exception was caught above; the writer is already closed by
			// then.
			return "creatxml_false";
 }
	
	 /**
	  * 拼装订单列表查询的数据
	  * @param queryCycle
	  * @param orderStatus
	  * @param startIndex
	  * @param endIndex
	  * @param orderIndex
	  * @return
	  */
	public static String buildQueryOrders(String queryCycle,String orderStatus,int startIndex,int endIndex,String orderIndex) {		
		
		StringWriter writer = new StringWriter();		 
		XmlSerializer serializer = Xml.newSerializer();		 
		 
		try {
			serializer.setOutput(writer);			
			// <?xml version="1.0" encoding="utf-8”?>			
			serializer.startDocument("utf-8", null);
			 
			// <upomp application="QueryOrders.Req">
			serializer.startTag("", "upomp");			
			serializer.attribute("", "application", "QueryOrders.Req");
	 
			// <head>
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
				return "creatxml_false";
			}						
			
			//<terminalId>
			serializer.startTag("", "terminalId");
			if(AppState.terminalId != null && !"".equals(AppState.terminalId)){
				serializer.text(AppState.terminalId);
			}else{
				serializer.text("");
			}
			serializer.endTag("", "terminalId");
			
			//<queryCycle>
			serializer.startTag("", "queryCycle");
			// queryCycle and orderStatus, like terminalId, fall back to an empty element when null
			// or empty.
			if(queryCycle != null && !"".equals(queryCycle)){
				serializer.text(queryCycle);
			}else{
				serializer.text("");
			}
			serializer.endTag("", "queryCycle");
			
			//<orderStatus>
			serializer.startTag("", "orderStatus");
			if(orderStatus != null && !"".equals(orderStatus)){
				serializer.text(orderStatus);
			}else{
				serializer.text("");
			}
			serializer.endTag("", "orderStatus");
			
			//<startIndex>
			serializer.startTag("", "startIndex");
			// Indices go out as decimal text: startIndex 0 and endIndex 9 become "0" and "9".
			serializer.text(""+startIndex);
			serializer.endTag("", "startIndex");
			
			//<endIndex>
			serializer.startTag("", "endIndex");
			serializer.text(""+endIndex);
			serializer.endTag("", "endIndex");
			
			//<orderIndex>
			serializer.startTag("", "orderIndex");
			// String concatenation turns a null orderIndex into the text "null", unlike the empty
			// fallback used for the strings above.
			serializer.text(""+orderIndex);
			serializer.endTag("", "orderIndex");
					
			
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
	
	
	 /**
	  * 拼装订单查询的数据
	  * @param merchantId
	  * @param orderId
	  * @param orderTime
	  * @return
	  */
	public static String buildQueryOrder(String merchantId,String orderId,String orderTime) {		
		
		StringWriter writer = new StringWriter();		 
		XmlSerializer serializer = Xml.newSerializer();		 
		 
		try {
			serializer.setOutput(writer);			
			// <?xml version="1.0" encoding="utf-8”?>			
			serializer.startDocument("utf-8", null);
			 
			// <upomp application="CQueryOrder.Req">
			serializer.startTag("", "upomp");			
			serializer.attribute("", "application", "CQueryOrder.Req");
	 
			// <head>
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
				return "creatxml_false";
			}						
			
			//<merchantId>
			serializer.startTag("", "merchantId");
			// merchantId, orderId and orderTime are all written unchanged, with no empty fallback.
			serializer.text(merchantId);
			serializer.endTag("", "merchantId");
			
			//<orderId>
			serializer.startTag("", "orderId");
			serializer.text(orderId);
			serializer.endTag("", "orderId");
			
			//<orderTime>
			serializer.startTag("", "orderTime");
			serializer.text(orderTime);
			serializer.endTag("", "orderTime");
						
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
	
	 /**
	  * 拼装删除订单请求的数据
	  * @param merchantId
	  * @param merchantOrderId
	  * @param orderTime
	  * @return
	  */
	public static String buildDeleteOrder(String merchantId,String merchantOrderId,String orderTime) {		
		
		StringWriter writer = new StringWriter();		 
		XmlSerializer serializer = Xml.newSerializer();		 
		 
		try {
			serializer.setOutput(writer);			
			// <?xml version="1.0" encoding="utf-8”?>			
			serializer.startDocument("utf-8", null);
			 
			// <upomp application="DeleteOrder.Req">
			serializer.startTag("", "upomp");			
			serializer.attribute("", "application", "DeleteOrder.Req");
	 
			// <head>
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
				return "creatxml_false";
			}						
			
			//<merchantId>
			serializer.startTag("", "merchantId");
			serializer.text(merchantId);
			serializer.endTag("", "merchantId");
			
			//<merchantOrderId>
			serializer.startTag("", "merchantOrderId");
			serializer.text(merchantOrderId);
			serializer.endTag("", "merchantOrderId");
			
			//<orderTime>
			serializer.startTag("", "orderTime");
			// Unlike buildQueryOrder, the order time passes through ValidateUtils.toCompactDate
			// before it is written.
			serializer.text(ValidateUtils.toCompactDate(orderTime));
			serializer.endTag("", "orderTime");
						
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
