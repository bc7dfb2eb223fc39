package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Clears the custom-question input and closes only the warning, leaving the question dialog for
 * retry.
 */
class ClearInputDialogListener2 implements
		DialogInterface.OnClickListener {
	final ConfirmInputClickListener listener;
	private final EditText input;

	ClearInputDialogListener2(ConfirmInputClickListener paramConfirmInputClickListener, EditText paramEditText) {
		this.listener = paramConfirmInputClickListener;
		this.input = paramEditText;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.input.setText("");
		paramDialogInterface.cancel();
	}
}
