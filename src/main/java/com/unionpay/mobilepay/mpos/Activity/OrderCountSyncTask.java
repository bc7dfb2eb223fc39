/*
 * Background count query for the tab named by orderType. The request XML comes from
 * OrderXml.buildOrderCount and is sent with PluginHttpClient. The outcome becomes a Message for
 * activity.handler: arg1 holds orderType, and what is 4, 6 or 5 for the error, no-network and
 * timeout strings.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.xml.OrderXml;

class OrderCountSyncTask implements Runnable {

	final ManagerOrderActivity2 activity;
			
	OrderCountSyncTask(ManagerOrderActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String body = OrderXml.buildOrderCount(activity.orderType);
			String response = PluginHttpClient.sendEncryptedRequest(body, activity);

			Message msg = new Message();
			// A non-numeric orderType throws here, before requestCount is touched; the catch below
			// then ends the task with no message.
			msg.arg1 = Integer.parseInt(activity.orderType);
			msg.arg2 = 51;
			// Only the request that brings requestCount to zero posts a result, and earlier
			// responses are dropped. arg2 51 marks a count query. Success goes out as what 8,
			// which also reconciles the lists.
			--activity.requestCount;

			if (activity.requestCount == 0) {
				if ("http_state_error".equals(response)) {
					msg.what = 4;
					activity.handler.sendMessage(msg);
				} else if ("http_state_nonet".equals(response)) {
					msg.what = 6;
					activity.handler.sendMessage(msg);
				} else if ("http_state_timeout".equals(response)) {
					msg.what = 5;
					activity.handler.sendMessage(msg);
				} else {
					msg.what = 8;
					msg.obj = response;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
