/*
 * Main-thread handler for the debit-card screen that turns request results into UI changes.
 * Message 1 carries a get-mobile-mac reply: it is parsed, its code is stored in lastRespCode, and
 * the screen then starts a countdown and hands macEdit to SmsCodeReader, restores the button,
 * opens re-login or shows the reply's description. Message 2 passes the reply to
 * handleBindResponse. Messages 7777, 8888 and 9999 show error, timeout and no-network dialogs, and
 * they restore the button from obj only when arg1 is 1.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.util.CountdownButton;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.SmsCodeReader;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class MobileMacHandler extends Handler {

	final AddDebitCardActivity activity;

	MobileMacHandler(AddDebitCardActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle signatureParserData = msg.getData();
		// Message.getData creates an empty bundle when none was set, so empty messages reach this
		// point without failing and the holder then wraps null.
		ValueHolder getMobileMacData = new ValueHolder(signatureParserData.getString("result"));

		switch (msg.what) {
		case 1:
			activity.pendingMessage = signatureParserData.getString("result");
			// Senders of message 1 must put the button in obj, because every branch below either
			// shows it or enables it.
			Button activateButton = (Button) msg.obj;
			MobileMacParser mobileMacParser = new MobileMacParser();
			GetMobileMacEntity getMobileMacEntity = mobileMacParser.parse(activity.pendingMessage);
			activity.lastRespCode = getMobileMacEntity.getRespCode();
			// 0000 is the success code: the button comes back with a countdown started with 5, and
			// the progress bar is hidden.
			if ("0000".equals(activity.lastRespCode)) {
				Toast.makeText(
						activity,
						activity.getResources().getIdentifier(
								"plugin_unionpay_RegisterView_prompt_mobileMac_send", "string",
								activity.getPackageName()), Toast.LENGTH_LONG).show();
				CountdownButton applyActivateButton = new CountdownButton();
				applyActivateButton.startCountdown(activateButton, 5);
				activity.progressBar.setVisibility(View.GONE);
				activateButton.setVisibility(View.VISIBLE);
				SmsCodeReader.watchEditText(activity, activity.macEdit);
			} else if (PluginUiUtils.handleSpecialErrorCode(activity.lastRespCode, activity)) {
				activateButton.setEnabled(true);
				activity.progressBar.setVisibility(View.GONE);
				activateButton.setVisibility(View.VISIBLE);
			} else if ("5309".equals(activity.lastRespCode)) {
				PluginUiUtils.openReLoginActivity(activity);
				AppState.reLoginState = 1;
			} else {
				// Shows the reply's own description; both of its buttons lead to listeners that do
				// nothing, and the button is then re-enabled.
				PluginUiUtils.showConfirmDialog(activity, getMobileMacEntity.getRespDesc(), "",
						activity.getString(activity
								.getResources()
								.getIdentifier("plugin_unionpay_more_changepwd_submit_result",
										"string", activity.getPackageName())),
						activity.getString(activity
								.getResources()
								.getIdentifier("plugin_unionpay_cancel",
										"string", activity.getPackageName())),
						new EmptyResultDialogListener(this), null, false);
				activity.progressBar.setVisibility(View.GONE);
				activateButton.setVisibility(View.VISIBLE);
				activateButton.setEnabled(true);
			}
			break;
		case 2:
			// The whole reply text, wrapped in the ValueHolder built above, goes to the activity.
			activity.handleBindResponse(getMobileMacData);
			break;
		case 7777:
			// arg1 of 1 means obj holds the button to restore; empty messages have arg1 0 and only
			// get the dialog.
			if (msg.arg1 == 1) {
				Button bindCardButton = (Button) msg.obj;
				bindCardButton.setEnabled(true);
				bindCardButton.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
			}
			// The confirm button clears pwEdit through ClearPhoneDialogListener; the second
			// button's text is empty and its listener null.
			PluginUiUtils.showConfirmDialog(
					activity,
					activity.getString(activity.getResources().getIdentifier(
							"plugin_unionpay_prompt_unknownerror", "string", activity.getPackageName())),
					"",
					activity.getString(activity
							.getResources()
							.getIdentifier("plugin_unionpay_more_changepwd_submit_result",
									"string", activity.getPackageName())),
					"", new ClearPhoneDialogListener(this),
					null, false);
			break;
		case 8888:
			if (msg.arg1 == 1) {
				Button bindCardButton = (Button) msg.obj;
				bindCardButton.setEnabled(true);
				bindCardButton.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
			}
			PluginUiUtils.showConfirmDialog(activity,
					activity.getString(activity.getResources().getIdentifier(
							"plugin_unionpay_prompt_timeout", "string", activity.getPackageName())),
					"",
					activity.getString(activity
							.getResources()
							.getIdentifier("plugin_unionpay_more_changepwd_submit_result",
									"string", activity.getPackageName())),
					"", new EmptyTimeoutDialogListener(this),
					null, false);
			break;
		case 9999:
			if (msg.arg1 == 1) {
				Button bindCardButton = (Button) msg.obj;
				bindCardButton.setEnabled(true);
				bindCardButton.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
			}
			PluginUiUtils.showConfirmDialog(activity,
					activity.getString(activity.getResources().getIdentifier(
							"plugin_unionpay_prompt_nonetwork", "string", activity.getPackageName())),
					"",
					activity.getString(activity
							.getResources()
							.getIdentifier("plugin_unionpay_more_changepwd_submit_result",
									"string", activity.getPackageName())),
					"", new EmptyNoNetDialogListener(this),
					null, false);
			break;
		}
	}
}
