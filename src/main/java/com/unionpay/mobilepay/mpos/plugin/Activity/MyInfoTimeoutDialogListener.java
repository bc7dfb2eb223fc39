/*
 * Built from a MyInfoMessageHandler and attached to a dialog button. onClick ignores its
 * arguments, so any button it is set on behaves alike.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

/**
 * Dialog listener whose onClick performs no action; the handler is only stored.
 */
class MyInfoTimeoutDialogListener implements DialogInterface.OnClickListener {
	final MyInfoMessageHandler handler;

	MyInfoTimeoutDialogListener(MyInfoMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
