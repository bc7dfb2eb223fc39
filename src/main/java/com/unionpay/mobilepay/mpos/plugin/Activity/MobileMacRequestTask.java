package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

/**
 * Requests an SMS code for mobile on a worker thread. Every message carries sendButton in obj so
 * the handler can restore it.
 */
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
			String localObject = PluginHttpClient.sendEncryptedRequest(xml,
					activity);
			// Transport failures map to codes: nonet to 9999, timeout to 8888, error to 6666. Each
			// sets arg1 = 1 to mark that obj holds the button.
			if ("http_state_nonet".equals(localObject)) {
				Message localMessage2 = new Message();
				localMessage2.obj = this.sendButton;
				localMessage2.what = 9999;
				localMessage2.arg1 = 1;
				this.activity.handler.sendMessage(localMessage2);
				return;
			}
			if ("http_state_timeout".equals(localObject)) {
				Message localMessage = new Message();
				localMessage.obj = this.sendButton;
				localMessage.what = 8888;
				localMessage.arg1 = 1;
				this.activity.handler.sendMessage(localMessage);
				return;
			}
			if ("http_state_error".equals(localObject)) {
				Message localMessage = new Message();
				localMessage.obj = this.sendButton;
				localMessage.what = 6666;
				localMessage.arg1 = 1;
				this.activity.handler.sendMessage(localMessage);
				return;
			}
			// Any other string is a server reply and is passed as "result" with what = 1.
			Message localMessage1 = new Message();
			Bundle localBundle = new Bundle();
			localBundle.putString("result", localObject);
			localMessage1.obj = this.sendButton;
			localMessage1.setData(localBundle);
			localMessage1.what = 1;
			this.activity.handler.sendMessage(localMessage1);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
