/*
 * Fetches the order count for the current tab in the background: OrderXml.buildOrderCount builds
 * the request from orderType, PluginHttpClient sends it, and the reply goes to activity.handler
 * with arg1 set to orderType.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.xml.OrderXml;

class OrderCountRefreshTask implements Runnable {

	final ManagerOrderActivity2 activity;
			
	OrderCountRefreshTask(ManagerOrderActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String body = OrderXml.buildOrderCount(activity.orderType);
			// Returns the reply synchronously, so the thread waits here.
			String response = PluginHttpClient.sendEncryptedRequest(body, activity);

			Message msg = new Message();
			msg.arg1 = Integer.parseInt(activity.orderType);
			msg.arg2 = 51;
			// Same as OrderCountSyncTask, but success is posted as what 10, which only updates
			// the count display.
			--activity.requestCount;

			// Example: with requestCount 2, the first task to finish leaves 1 and posts nothing;
			// the second leaves 0 and posts its own result.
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
					msg.what = 10;
					msg.obj = response;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
