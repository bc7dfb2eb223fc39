/*
 * Fetches advert messages for followed services in batches of service ids, chaining one request
 * after another. start resets the offset and calls loadNext, which loads the followed service list
 * once and sends while services remain past the offset. sendRequest then runs buildRequestXml,
 * which advances the offset through buildServiceIds. Each response or error calls loadNext before
 * handing the result to the listener, so fetching goes on until the offset reaches the list end.
 * While paused, loadNext sends nothing, and start sends one request with the fixed ids 1111 and no
 * lastAdvertId.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;
import com.unionpay.mobilepay.mpos.parser.MessageListParser;
import com.unionpay.mobilepay.mpos.plugin.xml.XmlCommon;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public class AdvertRequest extends BaseRequest {

	/**
	 * Ids per request; the first request spends one slot on 0000, so it carries at most four
	 * service ids.
	 */
	private static final int BATCH_SIZE = 5;

	/**
	 * Queues the next batch before reporting the error, so one failed batch does not stop the
	 * batches after it.
	 */
	@Override
	public void onErrorMessage(Message msg) {
		// 继续拉取数据
		loadNext();
		if (listener != null) {
			listener.onErrorMessage(msg);
		}
	}

	/**
	 * Index into services of the next id to send; buildServiceIds moves it forward by the number
	 * of ids it wrote.
	 */
	private int offset = 0;
	private AdvertListener listener;
	private ArrayList services;
	private String lastAdvertId;
	/**
	 * While true, loadNext sends nothing, buildServiceIds returns 1111 and buildRequestXml leaves
	 * out lastAdvertId.
	 */
	private boolean paused = false;

	public AdvertRequest(Activity activity) {
		super(activity);
	}

	public void start(AdvertListener listener) {
		this.listener = listener;
		offset = 0;
		// A paused request must call sendRequest directly, because loadNext returns at once while
		// paused.
		if (paused) {
			sendRequest();
		} else {
			loadNext();
		}
	}

	@Override
	void onResponse(String response) {
		MessageListParser parser = new MessageListParser();
		MessageListEntity entity = parser.parse(response);
		// 继续拉取数据
		loadNext();
		if (listener != null) {
			listener.onMessageList(entity);
		}
	}

	/**
	 * Example with 7 services: at offset 0 it writes 0000 and ids 0 to 3 (batch 5 minus 1, capped
	 * at 7) and sets offset 4; the next call writes ids 4 to 6 (5 capped to the 3 left) and sets
	 * offset 7, after which loadNext sees 7 <= 7 and stops.
	 */
	private String buildServiceIds() {
		if (paused) {
			return "1111";
		}

		StringBuffer sb = new StringBuffer();
		int offset = this.offset;
		ArrayList services = this.services;
		int batchSize = BATCH_SIZE;

		if (offset == 0) {
			Logger.logMessage("获取平台信息+其他商户信息");
			sb.append("0000" + ",");
			batchSize--;
		}
		int size = services.size() - offset;
		if (batchSize < size) {
			size = batchSize;
		}
		for (int i = offset; i < offset + size; i++) {
			ServiceListEntity.ServiceEntity service = (ServiceListEntity.ServiceEntity) services
					.get(i);
			sb.append(service.getServiceId()).append(",");
		}
		// Drops the comma after the last id.
		sb.deleteCharAt(sb.length() - 1);
		this.offset += size;
		return sb.toString();
	}

	/**
	 * Returns the highest numeric advert id among stored messages, e.g. ids 3, 12 and 7 give 12. A
	 * found id is kept in lastAdvertId and reused; no stored messages give an empty string and
	 * nothing is kept, and a non-numeric id ends the search with an empty string.
	 */
	private String findLastAdvertId() {
		try {
			if (TextUtils.isEmpty(lastAdvertId)) {
				ArrayList messageList = MessageListEntity
						.getMessageList(activity);
				if (messageList == null) {
					return "";
				}
				Iterator iterator = messageList.iterator();
				int maxId = -1;
				while (iterator.hasNext()) {
					MessageListEntity.MessageEntity messageEntity = (MessageListEntity.MessageEntity) iterator
							.next();
					int advertId = Integer.parseInt(messageEntity.getAdvertId());
					if (advertId > maxId) {
						maxId = advertId;
					}
				}
				if (maxId == -1) {
					return "";
				}
				lastAdvertId = String.valueOf(maxId);
			}
			return lastAdvertId;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	String buildRequestXml() {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag("", "upomp");
			serializer.attribute("", "application", "GetAllAdvert.Req");
			// addHeader reports a failed header with creatxml_false, which is then returned as the
			// whole request body.
			if (!"creatxml_false".equals(XmlCommon
					.addHeader(serializer))) {

				serializer.startTag("", "serviceIds");
				serializer.text(buildServiceIds());
				serializer.endTag("", "serviceIds");

				// 上次获取到的消息id
				String tmpAdvertId = getLastAdvertId();
				// An empty id leaves the lastAdvertId element out entirely, and paused requests
				// never send one.
				if (tmpAdvertId == null || paused) {
					tmpAdvertId = "";
				}
				if (!TextUtils.isEmpty(tmpAdvertId)) {
					serializer.startTag("", "lastAdvertId");
					serializer.text(tmpAdvertId);
					serializer.endTag("", "lastAdvertId");
				}
				serializer.endTag("", "upomp");
				serializer.endDocument();
				return writer.toString();
			} else {
				return "creatxml_false";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "creatxml_false";
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
	}

	private String getLastAdvertId() {
		return findLastAdvertId();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * Loads the followed service list on first use only, then sends only if some services lie past
	 * the offset.
	 */
	public void loadNext() {
		if (paused) {
			return;
		}
		Logger.logMessage("再次获取消息");
		if (services == null) {
			services = ServiceListEntity.getFollowServiceList(activity);
		}
		if (services.size() <= offset) {
			Logger.logMessage("所有服务都获取完了消息");
			return;
		}
		sendRequest();
	}
}
