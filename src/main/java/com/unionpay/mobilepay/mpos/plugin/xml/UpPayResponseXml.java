/*
 * Serializes a payment result into an XML response tagged UpPay.Rsp, copying ten UpPayResult
 * fields in a fixed order: merchant id, order id, time and amount, the trace fields, then the
 * response code and description. Unlike the request builders, it adds no shared header attributes
 * and no empty result fields, so respCode and respDesc carry the result's own values. Any
 * exception, including one from a null upPayResult, returns creatxml_false.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import com.unionpay.mobilepay.mpos.plugin.Entity.UpPayResult;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 上送支付结果
 */
public class UpPayResponseXml {

	public static String build(UpPayResult upPayResult) {
		String outTxt = "creatxml_false";
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			// <upomp>标记
			serializer.startTag("", "upomp");
			// The application attribute must be set before the first child element, since the
			// serializer accepts attributes only right after startTag.
			serializer.attribute("", "application", "UpPay.Rsp");

			// merchantId，商户号
			serializer.startTag("", "merchantId");
			serializer.text(upPayResult.getMerchantId());
			serializer.endTag("", "merchantId");
			
			// merchantOrderId
			serializer.startTag("", "merchantOrderId");
			serializer.text(upPayResult.getMerchantOrderId());
			serializer.endTag("", "merchantOrderId");
			
			// merchantOrderTime
			serializer.startTag("", "merchantOrderTime");
			serializer.text(upPayResult.getMerchantOrderTime());
			serializer.endTag("", "merchantOrderTime");
			
			// merchantOrderAmt
			serializer.startTag("", "merchantOrderAmt");
			serializer.text(upPayResult.getMerchantOrderAmt());
			serializer.endTag("", "merchantOrderAmt");
			
			// cupsQid,银联流水号
			serializer.startTag("", "cupsQid");
			serializer.text(upPayResult.getCupsQid());
			serializer.endTag("", "cupsQid");
			
			//cupsTraceNum
			serializer.startTag("", "cupsTraceNum");
			serializer.text(upPayResult.getCupsTraceNum());
			serializer.endTag("", "cupsTraceNum");
			
			// cupsTraceTime
			serializer.startTag("", "cupsTraceTime");
			serializer.text(upPayResult.getCupsTraceTime());
			serializer.endTag("", "cupsTraceTime");
			
			// cupsRespCode
			serializer.startTag("", "cupsRespCode");
			serializer.text(upPayResult.getCupsRespCode());
			serializer.endTag("", "cupsRespCode");
			
			// respCode
			serializer.startTag("", "respCode");
			serializer.text(upPayResult.getRespCode());
			serializer.endTag("", "respCode");
			
			// respDesc
			serializer.startTag("", "respDesc");
			serializer.text(upPayResult.getRespDesc());
			serializer.endTag("", "respDesc");
			
			// 结束upomp标记
			serializer.endTag("", "upomp");
			// 结束拼接字符串
			serializer.endDocument();
			// If close fails in the finally block, the return there overrides this value with the
			// sentinel.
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
