/*
 * Builds the order query request XML tagged CQueryOrder.Req, placing the merchant id, order id and
 * order time between the shared header attributes and the shared empty result fields. Callers must
 * compare the result with creatxml_false, which comes back on any serializer or helper failure.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class OrderQueryXml {

	public static String build(String merchantId, String orderId,
			String orderTime) {
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "CQueryOrder.Req");
			// 拼接HEADER部分-只是HEADER部分
			if ("creatxml_false".equals(XmlCommon.addHeader(serializer))) {
				return outTxt;
			}
			//商户号
			serializer.startTag("", "merchantId");
			serializer.text(merchantId); 
			serializer.endTag("", "merchantId");
			//订单号
			serializer.startTag("", "orderId");
			serializer.text(orderId);
			serializer.endTag("", "orderId");
			//订单时间
			serializer.startTag("", "orderTime");
			serializer.text(orderTime);
			serializer.endTag("", "orderTime");
		

			// 拼接WebRspInfo部分
			if ("creatxml_false".equals(XmlCommon.addResultFields(serializer))) {
				return outTxt;
			}

			// 结束upomp标记
			serializer.endTag("", "upomp");
			// 结束拼接字符串
			serializer.endDocument();
			// The text is read only after endDocument has closed all tags and flushed the
			// serializer; an early return leaves the sentinel.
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
