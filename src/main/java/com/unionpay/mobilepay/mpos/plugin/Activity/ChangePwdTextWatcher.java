package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChangePwdTextWatcher implements TextWatcher
{
    final ChangePwdActivity activity;
	ChangePwdTextWatcher(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	 {
	    // One inserted character shows the clear button. An empty mobileTextView hides it with
	    // INVISIBLE, so its space is kept.
	    if (count == 1)
	      activity.mobileMacClearBtn.setVisibility(View.VISIBLE);
	    else if ("".equals(activity.mobileTextView.getText().toString()))
	      activity.mobileMacClearBtn.setVisibility(View.INVISIBLE);
	    else if (count == 0) {
	      activity.mobileMacClearBtn.setVisibility(View.VISIBLE);
	    }
	  }

	public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	}

	public void afterTextChanged(Editable s) {
	}
}
