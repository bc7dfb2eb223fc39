/*
 * Background task for the credit-card screen that builds a get-mobile-mac request from three
 * strings, sends it through PluginHttpClient.sendEncryptedRequest and reports the reply to the
 * activity's handler. The sentinel replies for no network, timeout and error become messages 9999,
 * 8888 and 7777 with arg1 set to 1. Any other reply, a blank one included, becomes message 1 with
 * the text under "result". An exception is only printed, so in that case no message reaches the
 * handler.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

class HttpRequestRunnable implements Runnable {

	/**
	 * Put in obj of every message, so that the handler can show or re-enable the button that
	 * started the request.
	 */
	private final Button triggerButton;

	private final String requestData;

	private final String requestKey;

	final AddCreditCardActivity activity;

	private final String requestSignature;

	/**
	 * p1, p2 and p3 are passed to buildGetMobileMacXml in this order.
	 */
	HttpRequestRunnable(AddCreditCardActivity a, String p1, String p2, String p3,
			Button b) {
		activity = a;
		requestData = p1;
		requestKey = p2;
		requestSignature = p3;
		triggerButton = b;
	}

	@Override
	public void run() {
		try {
			
			String getMobileMacXml = RequestXmlBuilder.buildGetMobileMacXml(requestData,
					requestKey, requestSignature);
			
			String uploadTerminalInfoData = PluginHttpClient.sendEncryptedRequest(
					getMobileMacXml, activity);
			
			final Message uploadTerminalInfoMessage = new Message();
			uploadTerminalInfoMessage.obj = triggerButton;
			if ("http_state_nonet".equals(uploadTerminalInfoData)) {
				uploadTerminalInfoMessage.what = 9999;
				uploadTerminalInfoMessage.arg1 = 1;
				activity.handler.sendMessage(uploadTerminalInfoMessage);
			} else if ("http_state_timeout".equals(uploadTerminalInfoData)) {
				uploadTerminalInfoMessage.what = 8888;
				uploadTerminalInfoMessage.arg1 = 1;
				activity.handler.sendMessage(uploadTerminalInfoMessage);
			} else if ("http_state_error".equals(uploadTerminalInfoData)) {
				uploadTerminalInfoMessage.what = 7777;
				uploadTerminalInfoMessage.arg1 = 1;
				activity.handler.sendMessage(uploadTerminalInfoMessage);
			} else {
				Bundle panParserData = new Bundle();
				panParserData.putString("result", uploadTerminalInfoData);
				uploadTerminalInfoMessage.setData(panParserData);
				uploadTerminalInfoMessage.what = 1;
				activity.handler.sendMessage(uploadTerminalInfoMessage);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
