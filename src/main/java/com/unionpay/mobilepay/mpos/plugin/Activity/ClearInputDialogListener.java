/*
 * Dialog button handler for the credit-card screen that empties mobileMacInput, hides its clear
 * button and then puts focus back on that field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import android.view.View;

class ClearInputDialogListener implements DialogInterface.OnClickListener {

	final AddCreditCardActivity activity;

	ClearInputDialogListener(AddCreditCardActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mobileMacInput.setText("");
		activity.mobileMacClearButton.setVisibility(View.GONE);
		activity.mobileMacInput.requestFocus();
	}
}
