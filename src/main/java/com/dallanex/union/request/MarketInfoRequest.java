/*
 * Requests market info for an activity and order, and builds market page URLs. requestMarketInfo
 * stores the listener and five values, then sends; buildRequestXml writes the values as elements
 * on the request thread, and onResponse parses the reply and hands it to the listener.
 * onErrorMessage is overridden with an empty body, so failures are neither logged nor passed on.
 * The static helpers append query strings to a URL without encoding the values.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.os.Message;
import android.util.Xml;

import com.unionpay.mobilepay.mpos.Entity.MarketInfoEntity;
import com.unionpay.mobilepay.mpos.parser.MarketInfoParser;
import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MarketInfoRequest extends BaseRequest {
	private MarketInfoListener listener;
	private String orderId;
	private String activityId;
	private String from;
	private String to;
	private String startDate;

	/**
	 * Example: (u, 9, 5) gives u?orderId=9&merchantId=5, and a URL already ending in ? gets no
	 * second one. The activityId goes out under the merchantId key.
	 */
	public static String appendOrderQuery(String marketUrl, String orderId,
			String activityId) {
		StringBuilder url = new StringBuilder();
		url.append("orderId=").append(orderId).append("&")
				.append("merchantId").append("=").append(activityId);
		if (marketUrl.endsWith("?")) {
			url.insert(0, marketUrl);
		} else {
			url.insert(0, marketUrl + "?");
		}
		return url.toString();
	}

	/**
	 * Joins in the same way as appendOrderQuery: (u, A, B, D) gives u?from=A&to=B&startDate=D.
	 */
	public static String appendMarketQuery(String marketUrl, String from,
			String to, String startDate) {
		StringBuilder url = new StringBuilder();
		url.append("from=").append(from).append("&").append("to").append("=")
				.append(to).append("&").append("startDate").append("=")
				.append(startDate);
		if (marketUrl.endsWith("?")) {
			url.insert(0, marketUrl);
		} else {
			url.insert(0, marketUrl + "?");
		}
		return url.toString();
	}

	public MarketInfoRequest(Activity activity) {
		super(activity);
	}

	// 忽略异常信息
	@Override
	public void onErrorMessage(Message msg) {
	}

	/**
	 * The values stay in fields until buildRequestXml reads them on the request thread, and a
	 * later call overwrites them.
	 */
	public void requestMarketInfo(MarketInfoListener listener,
			String activityId, String orderId, String from, String to,
			String startDate) {
		this.listener = listener;
		this.activityId = activityId;
		this.orderId = orderId;
		this.from = from;
		this.to = to;
		this.startDate = startDate;
		sendRequest();
	}

	@Override
	void onResponse(String response) {
		MarketInfoParser parser = new MarketInfoParser();
		MarketInfoEntity info = parser.parse(response);
		if (listener != null) {
			listener.onMarketInfo(info);
		}
	}

	@Override
	String buildRequestXml() {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "GetMarketInfo.Req");
			// Elements are written in a fixed order after the header: activityId, orderId, from,
			// to, startDate.
			if (!"creatxml_false".equals(XmlCommon
					.addHeader(serializer))) {
				serializer.startTag("", "activityId");
				serializer.text(activityId);
				serializer.endTag("", "activityId");

				serializer.startTag("", "orderId");
				serializer.text(orderId);
				serializer.endTag("", "orderId");
				serializer.startTag("", "from");
				serializer.text(from);
				serializer.endTag("", "from");
				serializer.startTag("", "to");
				serializer.text(to);
				serializer.endTag("", "to");
				serializer.startTag("", "startDate");
				serializer.text(startDate);
				serializer.endTag("", "startDate");
				serializer.endTag("", "upomp");
				serializer.endDocument();
				return writer.toString();
			} else {
				return "creatxml_false";
			}
		} catch (Exception e) {
			return "creatxml_false";
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
	}
}
