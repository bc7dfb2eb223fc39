/*
 * Looks up bank information for the card number typed on the add-card screen, and runs off the UI
 * thread. It builds a request body from the number with spaces removed, sends it encrypted and
 * turns the reply into a message for the activity's uiHandler. The loading dialog is dismissed
 * once the call returns or throws, and the handler decides what each message code means.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;

class AddCardSubmitRunnable implements Runnable {
	final AddCardActivity activity;

	AddCardSubmitRunnable(AddCardActivity addcardactivity) {
		this.activity = addcardactivity;
	}

	public void run() {
		String s = ValidateUtils.removeSpaces(activity.cardNumEditText.getText().toString());
		ValueHolder valueholder = new ValueHolder(BankCardXmlBuilder.buildBankInfoRequest(s));
		try {
			ValueHolder valueholder1 = new ValueHolder(PluginHttpClient.sendEncryptedRequest((String) valueholder.getValue(), activity));

			activity.loadingDialog.dismiss();
			// Here "http_state_error" and "http_state_nonet" map to 9999 and a blank reply maps to 7777. Any other text
			// is sent as "result" in message 1.
			if ("http_state_error".equals(valueholder1.getValue()) || "http_state_nonet".equals(valueholder1.getValue())) {
				activity.uiHandler.sendEmptyMessage(9999);
			} else if ("http_state_timeout".equals(valueholder1.getValue())) {
				// A timeout reply gets its own code, 8888, separate from the error and blank-reply
				// codes.
				activity.uiHandler.sendEmptyMessage(8888);
			} else if (ValidateUtils.isBlank((String) valueholder1.getValue())) {
				activity.uiHandler.sendEmptyMessage(7777);
			} else {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", (String) valueholder1.getValue());
				message.setData(bundle);
				message.what = 1;
				activity.uiHandler.sendMessage(message);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		} finally {
			// The finally block dismisses the dialog again, so it also closes when the request
			// throws. The exception is only printed and no message reaches the handler.
			activity.loadingDialog.dismiss();
		}
	}
}
