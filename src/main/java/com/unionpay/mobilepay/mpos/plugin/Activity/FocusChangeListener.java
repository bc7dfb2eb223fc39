package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final FeedbackActivity activity;

	FocusChangeListener(
			FeedbackActivity paramFeedbackActivity) {
		activity = paramFeedbackActivity;
	}

	public void onFocusChange(View paramView, boolean paramBoolean) {
		// The button is hidden whenever the field loses focus. On gaining focus it is shown only
		// if contentEdit already holds text.
		if (!paramBoolean){
			activity.clearBtn.setVisibility(View.INVISIBLE);
		}else if (paramBoolean
				&& !"".equals(activity.contentEdit.getText().toString()))
		{
			activity.clearBtn.setVisibility(View.VISIBLE);
		}
	}
}
