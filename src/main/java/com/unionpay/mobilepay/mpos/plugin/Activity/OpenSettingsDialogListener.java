/*
 * Dialog button handler that calls PluginInitializer.resetState with the application context of
 * the debit-card screen, whichever button was pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class OpenSettingsDialogListener implements DialogInterface.OnClickListener {

	final AddDebitCardActivity activity;

	OpenSettingsDialogListener(AddDebitCardActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PluginInitializer.resetState(activity.getApplicationContext());
	}
}
