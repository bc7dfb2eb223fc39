package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
	final FeedbackActivity activity;

	ClearButtonWatcher(
			FeedbackActivity paramFeedbackActivity) {
		activity = paramFeedbackActivity;
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		// A count of 1 (one character typed) shows the button. Otherwise empty text hides it, and
		// a deletion (count 0) that leaves text keeps it shown. A paste of several characters into
		// non-empty text changes nothing.
		if (paramInt3 == 1){
			activity.clearBtn.setVisibility(View.VISIBLE);
		}else if ("".equals(activity.contentEdit.getText().toString())){
			activity.clearBtn.setVisibility(View.INVISIBLE);
		}else if (paramInt3 == 0){
			activity.clearBtn.setVisibility(View.VISIBLE);
		}
	}
}
