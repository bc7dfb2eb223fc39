package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class FindPasswordClearFocusListener implements View.OnFocusChangeListener {
	final FindPasswordActivity activity;

	FindPasswordClearFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean flag) {
		// Losing focus hides the button but keeps its space. Gaining focus shows it only over
		// non-empty text, otherwise collapses it.
		if (!flag) {
			activity.phoneClearButton.setVisibility(View.INVISIBLE);
		} else if (flag
				&& !"".equals(activity.phoneEdit.getText().toString())) {
			activity.phoneClearButton.setVisibility(View.VISIBLE);
		} else if (flag) {
			activity.phoneClearButton.setVisibility(View.GONE);
		}
	}
}
