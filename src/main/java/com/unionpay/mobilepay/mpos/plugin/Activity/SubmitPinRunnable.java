/*
 * Background task for the credit-card screen that builds a bind request from the trimmed
 * mobileInput and mobileMacInput texts, "0", the secure keyboard's joined cardList and the order
 * id, then sends it through PluginHttpClient.sendEncryptedRequest. After the call returns it
 * closes the loading dialog and then posts the outcome to the activity's handler. No-network,
 * timeout, error and blank replies become empty messages 9999, 8888 and 7777; any other reply
 * becomes message 2 with the text under "result".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class SubmitPinRunnable implements Runnable {

	private final String orderId;

	final AddCreditCardActivity activity;

	SubmitPinRunnable(AddCreditCardActivity a, String oid) {
		activity = a;
		orderId = oid;
	}

	@Override
	public void run() {
		String accountInfoString = activity.mobileInput.getText().toString().trim();
		String safeCode = activity.mobileMacInput.getText().toString().trim();

		
		// The request is built outside the try block, so an exception here escapes run instead of
		// being printed.
		ValueHolder bankCardIndexData = new ValueHolder(BankCardXmlBuilder
				.buildBindWithExpiryRequest(accountInfoString, safeCode, "0",
						activity.secureKeyboard.joinList(activity.cardList),
						orderId));

		try {
			
			ValueHolder cardbinData = new ValueHolder(PluginHttpClient.sendEncryptedRequest(
					(String) bankCardIndexData.getValue(), activity));

			// Closed only if it exists and is showing; an exception from the request skips this
			// step, and then no message is sent.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			
			
			// Empty messages carry arg1 0 and no obj, so a receiver cannot restore a button from
			// them.
			if ("http_state_nonet".equals(cardbinData.getValue()))
				activity.handler.sendEmptyMessage(9999);
			else if ("http_state_timeout".equals(cardbinData.getValue()))
				activity.handler.sendEmptyMessage(8888);
			else if ("http_state_error".equals(cardbinData.getValue()))
				activity.handler.sendEmptyMessage(7777);
			else if (ValidateUtils.isBlank((String) cardbinData.getValue()))
				activity.handler.sendEmptyMessage(7777);
			else {
				Message uploadTerminalInfoMessage = new Message();
				Bundle panParserData = new Bundle();
				panParserData.putString("result", (String) cardbinData.getValue());
				uploadTerminalInfoMessage.setData(panParserData);
				uploadTerminalInfoMessage.what = 2;
				activity.handler.sendMessage(uploadTerminalInfoMessage);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
