/*
 * Performs the login call off the UI thread. It builds the request body from the username and
 * password, sends it encrypted and dismisses the loading dialog. It then posts to the activity's
 * handler either an error code or message 3, with the raw reply under "result".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserLoginXml;

class LoginRequestRunnable implements Runnable {
	final LoginActivity activity;
	private final String username;
	private final String password;

	LoginRequestRunnable(LoginActivity loginactivity, String s, String s1) {
		this.activity = loginactivity;
		this.username = s;
		this.password = s1;
	}

	public void run() {
		String xmlParams = UserLoginXml.build(username, password);
		try {
			String result = PluginHttpClient.sendEncryptedRequest(xmlParams, activity);
			this.activity.loadingDialog.dismiss();
			// Here "http_state_error" maps to 7777, whereas the add-card request maps it to 9999.
			if ("http_state_nonet".equals(result)) {
				this.activity.handler.sendEmptyMessage(9999);
			} else if ("http_state_timeout".equals(result)) {
				this.activity.handler.sendEmptyMessage(8888);
			} else if ("http_state_error".equals(result)) {
				this.activity.handler.sendEmptyMessage(7777);
			} else {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				message.setData(bundle);
				message.what = 3;
				this.activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
