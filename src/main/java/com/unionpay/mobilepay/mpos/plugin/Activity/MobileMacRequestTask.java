/*
 * Requests an SMS verification code off the UI thread. It builds the request XML from the mobile
 * number and token, sends it encrypted, and posts the outcome to the activity's handler. Each
 * http_state_ reply maps to its own what code: 9999 for no network, 8888 for timeout, 6666 for
 * error. Any other reply is sent as what 1, with the raw text under "result".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

class MobileMacRequestTask implements Runnable {
	final RegisterActivity activity;
	private final String mobile;
	private final String token;
	private final Button sendButton;

	MobileMacRequestTask(RegisterActivity activity,
			String mobile, String token, Button sendButton) {
		this.activity = activity;
		this.mobile = mobile;
		this.token = token;
		this.sendButton = sendButton;
	}

	@Override
	public void run() {
		String xml = RequestXmlBuilder
				.buildCsmsVerificationCodeXml(this.mobile, this.token);
		try {
			String reply = PluginHttpClient.sendEncryptedRequest(xml,
					activity);
			if ("http_state_nonet".equals(reply)) {
				Message message = new Message();
				message.obj = this.sendButton;
				message.what = 9999;
				// arg1 = 1 tells RegisterHandler that obj is the send button, so it re-enables the
				// button and hides the progress view.
				message.arg1 = 1;
				this.activity.handler.sendMessage(message);
				return;
			}
			if ("http_state_timeout".equals(reply)) {
				Message message = new Message();
				message.obj = this.sendButton;
				message.what = 8888;
				message.arg1 = 1;
				this.activity.handler.sendMessage(message);
				return;
			}
			if ("http_state_error".equals(reply)) {
				Message message = new Message();
				message.obj = this.sendButton;
				message.what = 6666;
				message.arg1 = 1;
				this.activity.handler.sendMessage(message);
				return;
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("result", reply);
			message.obj = this.sendButton;
			message.setData(bundle);
			message.what = 1;
			this.activity.handler.sendMessage(message);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
