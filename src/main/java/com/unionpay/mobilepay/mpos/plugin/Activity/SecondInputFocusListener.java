/*
 * Does for the repeat password row what the new password focus listener does: the normal drawable
 * and a hidden clear button on blur, and the focused drawable on focus.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class SecondInputFocusListener implements View.OnFocusChangeListener {
	final FindPasswordActivity activity;

	SecondInputFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		// The drawables are looked up by name in the activity's package on every focus change.
		if (!hasFocus) {
			activity.rePasswordClearButton.setVisibility(View.GONE);
			activity.rePasswordRow.setBackgroundResource(activity
					.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_normal",
							"drawable", activity.getPackageName()));
		} else if (hasFocus && !"".equals(activity.rePasswordEdit.getText().toString())) {
			// The clear button shows only when the repeat field already has text.
			activity.rePasswordClearButton.setVisibility(View.VISIBLE);// 焦点改变时
																// 改变最新状态
			activity.rePasswordRow.setBackgroundResource(activity
					.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_focus",
							"drawable", activity.getPackageName()));
		} else if (hasFocus) {
			activity.rePasswordClearButton.setVisibility(View.GONE);// 焦点改变时
																// 改变最新状态
			activity.rePasswordRow.setBackgroundResource(activity
					.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_focus",
							"drawable", activity.getPackageName()));
		}
	}
}
