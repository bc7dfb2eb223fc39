/*
 * Shows or hides currentPwdClearBtn as focus moves. Losing focus hides it with INVISIBLE. Gaining
 * focus shows it only when currentPwdEdit holds text, and leaves it unchanged when the field is
 * empty.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

class ClearFieldFocusListener implements View.OnFocusChangeListener
{
    final ChangePwdActivity activity;
    ClearFieldFocusListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}
    
	public void onFocusChange(View v, boolean hasFocus) {
	    if (!hasFocus) {
	    	activity.currentPwdClearBtn.setVisibility(View.INVISIBLE);
	      LogUtil.log("******************");
	    }
	    else if ((hasFocus) && (!"".equals(activity.currentPwdEdit.getText().toString())))
	    {
	    	activity.currentPwdClearBtn.setVisibility(View.VISIBLE);
	    }
	      
	}
}
