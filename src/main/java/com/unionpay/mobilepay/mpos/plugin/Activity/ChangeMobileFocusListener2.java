package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * Focus handler for the new-mobile field. It validates the number when focus is lost and clears
 * the warnings when focus returns.
 */
class ChangeMobileFocusListener2 implements View.OnFocusChangeListener
{
	final ChangeMobileActivity activity;
	ChangeMobileFocusListener2(ChangeMobileActivity activity) {
		this.activity = activity;
	}
	public void onFocusChange(View v, boolean hasFocus) {
		  String mobileText;
		  if (!hasFocus) {
		      // Visibility values are Android constants: 0 is VISIBLE and 8 is GONE.
		      activity.newMobileClearButton.setVisibility(8);
			  activity.newMobileLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable", activity.getPackageName()));
			  mobileText = activity.newMobileEdit.getText().toString();
			  // Anything not exactly 11 characters, including empty text, gets the "Not" warning
			  // without reaching the pattern check.
			  if ((mobileText == null) || (mobileText.length() != 11)) {
			     activity.newMobileWarnButton.setVisibility(0);
			     activity.newMobileWarnText.setText(activity.getResources().getIdentifier("plugin_unionpay_RegisterView_Username_Warn_Not", "string", activity.getPackageName()));
			  } 
			  else if (ValidateUtils.isMobileNumber(mobileText)) {
				 activity.newMobileWarnButton.setVisibility(8);
				 activity.newMobileWarnLayout.setVisibility(8); }
			  else {
			    activity.newMobileWarnButton.setVisibility(0);
			    activity.newMobileWarnText.setText(activity.getResources().getIdentifier("plugin_unionpay_RegisterView_Username_Warn_Error", "string", activity.getPackageName()));
			  } 
		   }
		  else if ((hasFocus) && (!"".equals(activity.newMobileEdit.getText().toString()))) { 
			 // With text present, focus also shows the clear button. The empty-text branch below
			 // leaves the clear button as it was.
			 activity.macWarnLayout.setVisibility(8);
			 activity.newMobileWarnLayout.setVisibility(8);
			 activity.newMobileClearButton.setVisibility(0);
			 activity.newMobileLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", activity.getPackageName()));
		   }
		  else if (hasFocus) { 
			 activity.macWarnLayout.setVisibility(8);
			 activity.newMobileWarnButton.setVisibility(8);
			 activity.newMobileWarnLayout.setVisibility(8);
			 activity.newMobileLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", activity.getPackageName()));
		   }
		   
		  
		}
}
