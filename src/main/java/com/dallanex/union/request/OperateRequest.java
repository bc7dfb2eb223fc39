/*
 * Sends a follow-service operation for one service id and ignores the reply. requestOperate stores
 * the operation type and service id, then sends; buildRequestXml writes them as serviceId and
 * operateType after the common header. onResponse is empty, and errors fall to BaseRequest, which
 * only logs them.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

public class OperateRequest extends BaseRequest {

	public OperateRequest(Activity activity) {
		super(activity);
	}

	@Override
	void onResponse(String response) {

	}

	private String operateType;
	private String serviceId;

	public void requestOperate(String operateType, String serviceId) {
		this.operateType = operateType;
		this.serviceId = serviceId;
		sendRequest();
	}

	@Override
	String buildRequestXml() {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "FollService.Req");
			if (!"creatxml_false".equals(XmlCommon
					.addHeader(serializer))) {
				serializer.startTag("", "serviceId");
				serializer.text(serviceId);
				serializer.endTag("", "serviceId");

				serializer.startTag("", "operateType");
				// Appending an empty string turns a null type into the text null instead of
				// passing null to the serializer.
				serializer.text(operateType + "");
				serializer.endTag("", "operateType");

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
