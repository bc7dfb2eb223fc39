/*
 * Click handler for the warning dialog shown over the custom security question input.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Clears the custom-question input and closes only the warning, leaving the question dialog for
 * retry.
 */
class RegisterQuestionWarnDialogListener implements
		DialogInterface.OnClickListener {
	final ConfirmInputClickListener listener;
	private final EditText input;

	RegisterQuestionWarnDialogListener(ConfirmInputClickListener listener, EditText input) {
		this.listener = listener;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The input is emptied before the dialog closes, so the user comes back to a blank
		// question field.
		this.input.setText("");
		// cancel() closes only the dialog passed in, which is the warning itself.
		dialog.cancel();
	}
}
