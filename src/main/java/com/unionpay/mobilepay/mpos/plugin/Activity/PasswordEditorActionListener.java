/*
 * Editor action listener for a password field: any keyboard action hides the keyboard and shows
 * the password warning message.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.UiUtils;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {

	final OrderTransactionActivity activity;

	PasswordEditorActionListener(OrderTransactionActivity context) {
		activity = context;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		UiUtils.hideKeyboard(activity);
		OrderTransactionActivity.dispatchShowMessage(activity, activity
				.getResources()
				.getString(
						activity.getResources()
								.getIdentifier(
										"plugin_unionpay_prompt_password_warning",
										"string", activity.getPackageName())));
		// Returning false leaves the action unconsumed, so the field's default action handling
		// still runs.
		return false;
	}
}
