/*
 * Drives the SMS code field on focus changes. It switches mobileMacLayout between the normal and
 * focus input-box drawables. It shows mobileMacClearBtn only while the focused mobileMacEdit holds
 * non-blank text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class NewPwdFocusListener implements View.OnFocusChangeListener
{
	final ChangePwdActivity activity;
    NewPwdFocusListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}
	public void onFocusChange(View v, boolean hasFocus) {
	    // Losing focus hides the clear button with INVISIBLE and restores the normal box drawable.
	    if (!hasFocus) {
	      activity.mobileMacClearBtn.setVisibility(View.INVISIBLE);
		  activity.mobileMacLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable", activity.getPackageName()));
		  activity.mobileMacEdit.getText().toString();
	    }
		else {
	      // Gaining focus always sets the focus drawable. The clear button appears only for
	      // non-blank text; otherwise it keeps its current visibility.
	      if ((hasFocus) && (ValidateUtils.isNotBlank(activity.mobileMacEdit.getText().toString()))) {
	    	activity.mobileMacClearBtn.setVisibility(View.VISIBLE);
    		activity.mobileMacLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", activity.getPackageName()));
	      }
	      else if (hasFocus) {
	    	  activity.mobileMacLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", activity.getPackageName()));
	      }
	    }
	}
}
