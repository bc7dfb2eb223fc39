package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class FindPasswordClearFocusListener implements View.OnFocusChangeListener {
	final FindPasswordActivity activity;

	FindPasswordClearFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean flag) {
		// Losing focus hides the button but keeps its space. Gaining focus shows it only over
		// non-empty text, otherwise collapses it (8, GONE).
		if (!flag) {
			activity.phoneClearButton.setVisibility(4);
		} else if (flag
				&& !"".equals(activity.phoneEdit.getText().toString())) {
			activity.phoneClearButton.setVisibility(0);
		} else if (flag) {
			activity.phoneClearButton.setVisibility(8);
		}
	}
}
