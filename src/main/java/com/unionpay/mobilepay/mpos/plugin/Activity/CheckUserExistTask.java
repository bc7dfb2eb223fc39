/*
 * Background job for RegisterActivity. It builds a user-existence request for the given mobile
 * number, sends it encrypted and reports the result to the activity's handler as one message.
 * Success posts code 8, with the raw reply under "result" next to "str".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

/**
 * Runs the user-existence check for mobile. string goes back as "str", which the handler only
 * logs.
 */
class CheckUserExistTask implements Runnable {
	final RegisterActivity activity;
	private final String mobile;
	private final String string;

	CheckUserExistTask(RegisterActivity activity,
			String mobile, String string) {
		this.activity = activity;
		this.mobile = mobile;
		this.string = string;
	}

	@Override
	public void run() {
		String xml = RequestXmlBuilder.buildCheckUserExistXml(this.mobile);
		String reply = null;
		try {
			reply = PluginHttpClient.sendEncryptedRequest(xml,
					this.activity);
			// These are sent without obj or arg1, so the handler leaves the send button untouched.
			if ("http_state_nonet".equals(reply)) {
				this.activity.handler.sendEmptyMessage(9999);
				return;
			}
			if ("http_state_timeout".equals(reply)) {
				this.activity.handler.sendEmptyMessage(8888);
				return;
			}
			// A transport error goes to 7777, which clears the username and offers a retry.
			if ("http_state_error".equals(reply)) {
				Message message = new Message();
				message.what = 7777;
				this.activity.handler.sendMessage(message);
				return;
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("result", reply);
			bundle.putString("str", this.string);
			message.setData(bundle);
			message.what = 8;
			this.activity.handler.sendMessage(message);
			return;
		} catch (Exception exception) {
			// An exception is only printed and no message is posted, so the activity hears nothing
			// back for that attempt.
			exception.printStackTrace();
		}
	}
}
