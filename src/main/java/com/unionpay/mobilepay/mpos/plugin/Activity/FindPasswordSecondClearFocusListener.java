package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class FindPasswordSecondClearFocusListener implements View.OnFocusChangeListener {
	final FindPasswordActivity activity;

	FindPasswordSecondClearFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean flag) {
		// Losing focus hides the button but keeps its space. Gaining focus shows it only over
		// non-empty text, otherwise collapses it.
		if (!flag) {
			activity.macClearButton.setVisibility(View.INVISIBLE);
		} else if (flag && !"".equals(activity.macEdit.getText().toString())) {
			activity.macClearButton.setVisibility(View.VISIBLE);
		} else if (flag) {
			activity.macClearButton.setVisibility(View.GONE);
		}
	}
}
