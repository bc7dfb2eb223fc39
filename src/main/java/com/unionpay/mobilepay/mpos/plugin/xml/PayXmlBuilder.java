/*
 * Serializes two request messages into UTF-8 XML strings: an order-status query and a general
 * payment. Each has a upomp root element whose application attribute names the request. Each
 * builder writes the root, hands the shared header block to XmlCommon.addHeader, writes one child
 * element per request field in a fixed order, then adds the shared result fields through
 * XmlCommon.addResultFields before closing the document. A missing or empty value becomes an empty
 * element rather than an omitted one, so the element sequence is the same on every call. On any
 * helper failure or exception, the method returns the literal "creatxml_false" instead of XML, and
 * callers have to check for it.
 */
package com.unionpay.mobilepay.mpos.plugin.xml;

import android.util.Xml;

import com.unionpay.mobilepay.mpos.plugin.Entity.CommonPayRequestEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 支付相关XML构建器
 */
public class PayXmlBuilder {

	/**
	 * 组织查询订单状态XML
	 */
	public static String buildCheckOrderXml(OrderManageEntity oManage) {
		// Starts as the failure marker, so any path that does not reach the final toString returns
		// it.
		String text = "creatxml_false";
		StringWriter strWriter = new StringWriter();
		// A new serializer is made on each call, so calls share no serializer state; nothing
		// reaches strWriter until setOutput binds it.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(strWriter);
			// Output goes to a Java String, so "utf-8" only appears in the XML declaration; the
			// caller decides how the text is encoded into bytes.
			xmlSerializer.startDocument("utf-8", null); // 设置开始
			xmlSerializer.startTag("", "upomp");
			// The attribute has to follow startTag directly, because XmlSerializer accepts
			// attributes only while the start tag is still open, before any child or text.
			xmlSerializer.attribute("", "application", "CheckOrder.Req");

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			// This return leaves the document unfinished. The finally block still runs, and the
			// partial text in strWriter is thrown away.
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 商户代码 */
			xmlSerializer.startTag("", "merchantId");
			// Null and empty are treated alike and give an empty merchantId element, so the
			// element is present even when the entity holds no value.
			if (null == oManage.getMerchantId()
					|| "".equals(oManage.getMerchantId())) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(oManage.getMerchantId());
			}
			xmlSerializer.endTag("", "merchantId");

			/** 订单号 */
			xmlSerializer.startTag("", "orderId");
			if (null == oManage.getOrderId() || "".equals(oManage.getOrderId())) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(oManage.getOrderId());
			}
			xmlSerializer.endTag("", "orderId");

			/** 订单时间 */
			xmlSerializer.startTag("", "orderTime");
			if (null == oManage.getOrderTime()
					|| "".equals(oManage.getOrderTime())) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(oManage.getOrderTime());
			}
			xmlSerializer.endTag("", "orderTime");

			/** 终端号 */
			xmlSerializer.startTag("", "terminalId");
			// The terminal id is read from the shared static AppState rather than from oManage, so
			// it holds whatever was last stored there before this call.
			if (null == AppState.terminalId || "".equals(AppState.terminalId)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(AppState.terminalId);
			}
			xmlSerializer.endTag("", "terminalId");

			/** result */
			String result = XmlCommon.addResultFields(xmlSerializer);
			if ("creatxml_false".equals(result)) {
				return "creatxml_false";
			}

			xmlSerializer.endTag("", "upomp");
			xmlSerializer.endDocument();
			// Read only after endDocument, which closes open tags and flushes the serializer into
			// the writer; reading earlier could miss buffered output.
			text = strWriter.toString();
		} catch (Exception e) {
			// Every exception ends here and is reported only through the marker, including the
			// NullPointerException from the first getter when oManage is null.
			text = "creatxml_false";
		} finally {
			try {
				// Runs on every path, early returns included. A close failure replaces a built
				// text with the marker, but cannot change a value an early return already
				// produced.
				strWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}
		// The result is either the finished XML or the marker, never null.
		return text;
	}

	/**
	 * 组织通用支付XML
	 */
	public static String buildCommonPayXml(CommonPayRequestEntity payE) {
		// Same marker-first pattern as the order query, but the values are read directly from
		// public fields of payE instead of through getters.
		String text = "creatxml_false";
		StringWriter strWriter = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(strWriter);
			xmlSerializer.startDocument("utf-8", null); // 设置开始
			xmlSerializer.startTag("", "upomp");
			// Only this attribute value and the child elements below set this message apart from
			// the order query, which uses the same upomp root.
			xmlSerializer.attribute("", "application", "CommonPayAsyn.Req");

			/** header */
			String header = XmlCommon.addHeader(xmlSerializer);
			if ("creatxml_false".equals(header)) {
				return "creatxml_false";
			}

			/** 支付类型 */
			xmlSerializer.startTag("", "payType");
			// Every field block below follows one rule: null or empty writes an empty element,
			// otherwise the value is written as text, and the serializer escapes XML special
			// characters.
			if (null == payE.payType || "".equals(payE.payType)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.payType);
			}
			xmlSerializer.endTag("", "payType");

			/** panType */
			xmlSerializer.startTag("", "panType");
			// panType sits between payType and payChannel. The order of these blocks alone fixes
			// the element order, so inserting a field means placing its block where the receiver
			// expects it.
			if(null == payE.panType || "".equals(payE.panType)){
				xmlSerializer.text("");
			}else {
				xmlSerializer.text(payE.panType);
			}
			xmlSerializer.endTag("", "panType");			
			
			
			/** 交易渠道 */
			xmlSerializer.startTag("", "payChannel");
			if (null == payE.payChannel || "".equals(payE.payChannel)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.payChannel);
			}
			xmlSerializer.endTag("", "payChannel");

			/** 用户名 */
			xmlSerializer.startTag("", "loginName");
			if (null == payE.loginName || "".equals(payE.loginName)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.loginName);
			}
			xmlSerializer.endTag("", "loginName");

			/** 密码 */
			xmlSerializer.startTag("", "password");
			if (null == payE.password || "".equals(payE.password)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.password);
			}
			xmlSerializer.endTag("", "password");

			/** 手机号 */
			xmlSerializer.startTag("", "mobileNumber");
			if (null == payE.mobileNumber || "".equals(payE.mobileNumber)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.mobileNumber);
			}
			xmlSerializer.endTag("", "mobileNumber");

			/** mobileMac */
			xmlSerializer.startTag("", "mobileMac");
			if (null == payE.mobileMac || "".equals(payE.mobileMac)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.mobileMac);
			}
			xmlSerializer.endTag("", "mobileMac");

			/** validateCode */
			xmlSerializer.startTag("", "validateCode");
			if (null == payE.validateCode || "".equals(payE.validateCode)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.validateCode);
			}
			xmlSerializer.endTag("", "validateCode");

			/** 银行卡号 */
			xmlSerializer.startTag("", "pan");
			// Card number, PIN, expiry date and security code are written exactly as held in the
			// entity; this builder applies no masking or encoding of its own.
			if (null == payE.pan || "".equals(payE.pan)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.pan);
			}
			xmlSerializer.endTag("", "pan");

			/** 银行卡密码 */
			xmlSerializer.startTag("", "pin");
			if (null == payE.pin || "".equals(payE.pin)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.pin);
			}
			xmlSerializer.endTag("", "pin");

			/** 银行卡日期 */
			xmlSerializer.startTag("", "panDate");
			if (null == payE.panDate || "".equals(payE.panDate)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.panDate);
			}
			xmlSerializer.endTag("", "panDate");
			/** 安全码 */
			xmlSerializer.startTag("", "cvn2");
			if (null == payE.cvn2 || "".equals(payE.cvn2)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.cvn2);
			}
			xmlSerializer.endTag("", "cvn2");

			/** 商家名称 */
			xmlSerializer.startTag("", "merchantName");
			if (null == payE.merchantName || "".equals(payE.merchantName)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.merchantName);
			}
			xmlSerializer.endTag("", "merchantName");

			/** 商家号 */
			xmlSerializer.startTag("", "merchantId");
			if (null == payE.merchantId || "".equals(payE.merchantId)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.merchantId);
			}
			xmlSerializer.endTag("", "merchantId");

			/** 订单号 */
			xmlSerializer.startTag("", "merchantOrderId");
			if (null == payE.merchantOrderId || "".equals(payE.merchantOrderId)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.merchantOrderId);
			}
			xmlSerializer.endTag("", "merchantOrderId");

			/** 订单时间 */
			xmlSerializer.startTag("", "merchantOrderTime");
			if (null == payE.merchantOrderTime || "".equals(payE.merchantOrderTime)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.merchantOrderTime);
			}
			xmlSerializer.endTag("", "merchantOrderTime");

			/** 订单金额 */
			xmlSerializer.startTag("", "merchantOrderAmt");
			if (null == payE.merchantOrderAmt || "".equals(payE.merchantOrderAmt)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.merchantOrderAmt);
			}
			xmlSerializer.endTag("", "merchantOrderAmt");

			/** 订单描述 */
			xmlSerializer.startTag("", "merchantOrderDesc");
			if (null == payE.merchantOrderDesc || "".equals(payE.merchantOrderDesc)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.merchantOrderDesc);
			}
			xmlSerializer.endTag("", "merchantOrderDesc");

			/** 超时时间 */
			xmlSerializer.startTag("", "transTimeout");
			if (null == payE.transTimeout || "".equals(payE.transTimeout)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.transTimeout);
			}
			xmlSerializer.endTag("", "transTimeout");

			/** 后台通知URL */
			xmlSerializer.startTag("", "backEndUrl");
			if (null == payE.backEndUrl || "".equals(payE.backEndUrl)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.backEndUrl);
			}
			xmlSerializer.endTag("", "backEndUrl");

			/** 签名信息 */
			xmlSerializer.startTag("", "sign");
			// The signature and certificate are copied through as text, so the sign element
			// carries whatever the entity already holds; nothing is computed or checked here.
			if (null == payE.sign || "".equals(payE.sign)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.sign);
			}
			xmlSerializer.endTag("", "sign");

			/** 商户公钥证书 */
			xmlSerializer.startTag("", "merchantPublicCert");
			if (null == payE.merchantPublicCert || "".equals(payE.merchantPublicCert)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.merchantPublicCert);
			}
			xmlSerializer.endTag("", "merchantPublicCert");

			/** 清算日期 */
			xmlSerializer.startTag("", "settleDate");
			// The settlement, exchange-rate and cups-prefixed fields are also written from the
			// entity, in this order, whether or not they were set; unset ones become empty
			// elements.
			if (null == payE.settleDate || "".equals(payE.settleDate)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.settleDate);
			}
			xmlSerializer.endTag("", "settleDate");

			/** 清算金额 */
			xmlSerializer.startTag("", "setlAmt");
			if (null == payE.setlAmt || "".equals(payE.setlAmt)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.setlAmt);
			}
			xmlSerializer.endTag("", "setlAmt");

			/** 清算币种 */
			xmlSerializer.startTag("", "setlCurrency");
			if (null == payE.setlCurrency || "".equals(payE.setlCurrency)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.setlCurrency);
			}
			xmlSerializer.endTag("", "setlCurrency");

			/** 汇率 */
			xmlSerializer.startTag("", "converRate");
			if (null == payE.converRate || "".equals(payE.converRate)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.converRate);
			}
			xmlSerializer.endTag("", "converRate");

			/** 银联流水号 */
			xmlSerializer.startTag("", "cupsQid");
			if (null == payE.cupsQid || "".equals(payE.cupsQid)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.cupsQid);
			}
			xmlSerializer.endTag("", "cupsQid");

			/** 银联跟踪号 */
			xmlSerializer.startTag("", "cupsTraceNum");
			if (null == payE.cupsTraceNum || "".equals(payE.cupsTraceNum)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.cupsTraceNum);
			}
			xmlSerializer.endTag("", "cupsTraceNum");

			/** 银联跟踪时间 */
			xmlSerializer.startTag("", "cupsTraceTime");
			if (null == payE.cupsTraceTime || "".equals(payE.cupsTraceTime)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.cupsTraceTime);
			}
			xmlSerializer.endTag("", "cupsTraceTime");

			/** 银联返回码 */
			xmlSerializer.startTag("", "cupsRespCode");
			if (null == payE.cupsRespCode || "".equals(payE.cupsRespCode)) {
				xmlSerializer.text("");
			} else {
				xmlSerializer.text(payE.cupsRespCode);
			}
			xmlSerializer.endTag("", "cupsRespCode");

			/** result */
			String result = XmlCommon.addResultFields(xmlSerializer);
			// As with the header, a marker from the result-field helper aborts the message before
			// the root is closed.
			if ("creatxml_false".equals(result)) {
				return "creatxml_false";
			}

			xmlSerializer.endTag("", "upomp");
			// endDocument flushes the serializer, so strWriter holds the complete text only after
			// this call.
			xmlSerializer.endDocument();
			// 转换成String
			text = strWriter.toString();

		} catch (Exception e) {
			// A null payE fails at the first field read (payType) and lands here, giving the
			// marker.
			text = "creatxml_false";
		} finally {
			try {
				// Runs even after the early returns above; an exception from close turns an
				// otherwise complete text into the marker.
				strWriter.close();
			} catch (Exception e) {
				text = "creatxml_false";
			}
		}
		return text;
	}
}
