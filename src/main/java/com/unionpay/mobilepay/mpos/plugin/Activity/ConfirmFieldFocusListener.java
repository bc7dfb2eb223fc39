/*
 * Toggles newPwdClearBtn on focus changes: INVISIBLE when newPwdEdit loses focus, VISIBLE when it
 * gains focus holding text, and unchanged when it gains focus empty.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class ConfirmFieldFocusListener implements View.OnFocusChangeListener
{
    final ChangePwdActivity activity;
    ConfirmFieldFocusListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
	    if (!hasFocus)
	    	activity.newPwdClearBtn.setVisibility(View.INVISIBLE);
	    else if ((hasFocus) && (!"".equals(activity.newPwdEdit.getText().toString())))
	    	activity.newPwdClearBtn.setVisibility(View.VISIBLE);
	    
	}
}
