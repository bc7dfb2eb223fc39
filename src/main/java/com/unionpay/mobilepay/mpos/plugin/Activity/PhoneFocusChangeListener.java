/*
 * Focus listener for mobileMacInput on the credit-card screen that swaps the box background
 * between its normal and focused drawables and shows the clear button only while the field is
 * focused and not blank. When focus leaves and the text length is not 6, a warning text is set on
 * mobileMacWarnView.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {

	final AddCreditCardActivity activity;

	PhoneFocusChangeListener(AddCreditCardActivity a) {
		activity = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.mobileMacClearButton.setVisibility(View.GONE);
			activity.mobileMacLayout
					.setBackgroundResource(activity.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_normal", "drawable",
							activity.getPackageName()));

			// Length decides the warning: for example 5 or 7 characters set it, 6 leave the view
			// untouched, and no branch here clears an earlier warning.
			String mobileMacText = activity.mobileMacInput.getText().toString();
			// 短信验证码须为 6 位
			if (mobileMacText == null || 6 != mobileMacText.length()) {
				activity.mobileMacWarnView.setText(activity.getString(activity
						.getResources().getIdentifier("plugin_unionpay_RegisterView_MobileMac_Warn",
								"string", activity.getPackageName())));
			}
		} else if (hasFocus && ValidateUtils.isNotBlank(activity.mobileMacInput.getText().toString())) {
			// Focused with text: the clear button appears together with the focused background.
			activity.mobileMacClearButton.setVisibility(View.VISIBLE);
			activity.mobileMacLayout
					.setBackgroundResource(activity.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_focus", "drawable",
							activity.getPackageName()));
		} else if (hasFocus) {
			// Focused but blank: only the background changes, and the clear button is not shown.
			activity.mobileMacLayout
					.setBackgroundResource(activity.getResources().getIdentifier(
							"plugin_unionpay_allpage_inputbox_focus", "drawable",
							activity.getPackageName()));
		}
	}
}
