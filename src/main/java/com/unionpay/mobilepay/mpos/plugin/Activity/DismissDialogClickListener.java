/*
 * Click listener that cancels the AlertDialog it was built with and closes it without reading any
 * of its input.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final AlertDialog dialog;

	DismissDialogClickListener(RegisterActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg1) {
		this.dialog.cancel();
	}
}
