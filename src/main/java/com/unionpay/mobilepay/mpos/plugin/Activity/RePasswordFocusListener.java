/*
 * Toggles confirmPwdClearBtn on focus changes: INVISIBLE when confirmPwdEdit loses focus, VISIBLE
 * when it gains focus holding text, and unchanged when it gains focus empty.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class RePasswordFocusListener implements View.OnFocusChangeListener
{
    final ChangePwdActivity activity;
    RePasswordFocusListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
       if (!hasFocus)
    	   activity.confirmPwdClearBtn.setVisibility(View.INVISIBLE);
       else if ((hasFocus) && (!"".equals(activity.confirmPwdEdit.getText().toString())))
    	   activity.confirmPwdClearBtn.setVisibility(View.VISIBLE);
     
	}
}
