/*
 * Runs on a worker thread, performs one encrypted request and always posts exactly one Message to
 * the activity's handler, however the request ends.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

/**
 * 登录页取图片验证码（GetVerifyCode.Req）的后台线程。应答放在 bundle 的 "result" 里发消息 2；
 * 无网络、超时、出错分别发 9999、8888、7777，arg1 = 1 让登录页恢复“获取验证码”提示。
 */
class CaptchaRequestRunnable implements Runnable {
	final LoginActivity activity;

	CaptchaRequestRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		// arg1 is set before the request, so every outcome carries it, the error codes included.
		message.arg1 = 1;
		try {
			String result = PluginHttpClient.sendEncryptedRequest(RequestXmlBuilder.buildGetVerifyCodeXml(), activity);
			if ("http_state_nonet".equals(result)) {
				message.what = 9999;
			} else if ("http_state_timeout".equals(result)) {
				message.what = 8888;
			} else if ("http_state_error".equals(result)) {
				message.what = 7777;
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				message.setData(bundle);
				message.what = 2;
			}
		} catch (Exception e) {
			// Any exception, not only a transport failure, is reported with the same 7777 code as
			// an error reply.
			e.printStackTrace();
			message.what = 7777;
		}
		activity.handler.sendMessage(message);
	}
}
