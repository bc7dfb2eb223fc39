/*
 * Runnable that fetches the user's bound-card list and reports the outcome to MyInfoActivity's
 * handler as a message code. It sends an encrypted request, dismisses the loading dialog, and then
 * maps the returned status string to a code.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class MyInfoQueryTask implements Runnable {

	MyInfoQueryTask(MyInfoActivity context) {
		activity = context;
	}

	final MyInfoActivity activity;

	public void run() {
		try {
			// The returned string is compared against the http_state_ markers below; any other
			// value is treated as the response body.
			ValueHolder httpStateHolder = new ValueHolder(
					PluginHttpClient
							.sendEncryptedRequest(
									BankCardXmlBuilder.buildBindListRequest(),
									activity));
			activity.loadingDialog.dismiss();
			if ("http_state_nonet".equals(httpStateHolder.getValue())) {
				activity.handler.sendEmptyMessage(9999);
			} else if ("http_state_timeout".equals(httpStateHolder
					.getValue())) {
				activity.handler.sendEmptyMessage(8888);
			} else if ("http_state_error".equals(httpStateHolder
					.getValue())) {
				activity.handler
						.sendEmptyMessage(7777);
			} else {
				// A response that matches no marker is sent as code 1 with the text under
				// "result", which MyInfoMessageHandler reads.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("result", (String) httpStateHolder.getValue());
				msg.setData(data);
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
