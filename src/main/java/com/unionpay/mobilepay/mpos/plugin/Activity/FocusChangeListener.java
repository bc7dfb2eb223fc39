/*
 * Keeps the clear button in step with focus: losing focus always hides it, and gaining focus shows
 * it only if contentEdit already holds text. When the field gains focus while empty, visibility is
 * left as it was.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final FeedbackActivity activity;

	FocusChangeListener(
			FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus){
			activity.clearBtn.setVisibility(View.INVISIBLE);
		}else if (hasFocus
				&& !"".equals(activity.contentEdit.getText().toString()))
		{
			activity.clearBtn.setVisibility(View.VISIBLE);
		}
	}
}
