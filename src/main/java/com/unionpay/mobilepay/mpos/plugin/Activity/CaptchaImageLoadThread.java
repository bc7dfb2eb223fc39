/*
 * Downloads the captcha image on a background thread after a one-second pause and stores it in the
 * login activity's captchaBitmap. It then posts message 4, so the handler can show the image or
 * fall back to the prompt.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

class CaptchaImageLoadThread extends Thread {
	final LoginActivity activity;
	private final String imageUrl;

	CaptchaImageLoadThread(LoginActivity loginactivity, String s) {
		super();
		activity = loginactivity;
		imageUrl = s;
	}

	public void run() {
		try {
			Thread.sleep(1000L);
			// Clearing first means a download that throws leaves captchaBitmap null and posts no
			// message.
			activity.captchaBitmap = null;
			activity.captchaBitmap = PluginHttpClient.downloadBitmap(imageUrl);
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.setData(bundle);
			message.what = 4;
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
