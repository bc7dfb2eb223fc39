/*
 * Updates the decorations of ChangeMobileActivity's new-mobile field on each focus change: its
 * clear button, warning icon, warning text, warning layout and input-box background, plus the code
 * field's macWarnLayout. Losing focus checks the length first and only then
 * ValidateUtils.isMobileNumber, and picks one of two warning strings. Gaining focus hides the
 * warnings. Resource ids are looked up by name each time.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * Focus handler for the new-mobile field. It validates the number when focus is lost and clears
 * the warnings when focus returns.
 */
class NewMobileFocusListener implements View.OnFocusChangeListener
{
	final ChangeMobileActivity activity;
	NewMobileFocusListener(ChangeMobileActivity activity) {
		this.activity = activity;
	}
	public void onFocusChange(View v, boolean hasFocus) {
		  String mobileText;
		  if (!hasFocus) {
		      activity.newMobileClearButton.setVisibility(View.GONE);
			  activity.newMobileLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable", activity.getPackageName()));
			  mobileText = activity.newMobileEdit.getText().toString();
			  // Anything not exactly 11 characters, including empty text, gets the "Not" warning
			  // without reaching the pattern check.
			  if ((mobileText == null) || (mobileText.length() != 11)) {
			     // On a failed check the icon and text are set, but newMobileWarnLayout's
			     // visibility stays as it was.
			     activity.newMobileWarnButton.setVisibility(View.VISIBLE);
			     // setText receives the resource id from getIdentifier, so the TextView loads the
			     // string itself.
			     activity.newMobileWarnText.setText(activity.getResources().getIdentifier("plugin_unionpay_RegisterView_Username_Warn_Not", "string", activity.getPackageName()));
			  } 
			  else if (ValidateUtils.isMobileNumber(mobileText)) {
				 activity.newMobileWarnButton.setVisibility(View.GONE);
				 activity.newMobileWarnLayout.setVisibility(View.GONE); }
			  else {
			    // An 11-character string that isMobileNumber rejects gets the Error text instead
			    // of the Not text.
			    activity.newMobileWarnButton.setVisibility(View.VISIBLE);
			    activity.newMobileWarnText.setText(activity.getResources().getIdentifier("plugin_unionpay_RegisterView_Username_Warn_Error", "string", activity.getPackageName()));
			  } 
		   }
		  else if ((hasFocus) && (!"".equals(activity.newMobileEdit.getText().toString()))) { 
			 // With text present, focus also shows the clear button. The empty-text branch below
			 // leaves the clear button as it was.
			 activity.macWarnLayout.setVisibility(View.GONE);
			 activity.newMobileWarnLayout.setVisibility(View.GONE);
			 activity.newMobileClearButton.setVisibility(View.VISIBLE);
			 activity.newMobileLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", activity.getPackageName()));
		   }
		  else if (hasFocus) { 
			 // Gaining focus in either branch also hides macWarnLayout, the warning block of the
			 // verification-code field.
			 activity.macWarnLayout.setVisibility(View.GONE);
			 activity.newMobileWarnButton.setVisibility(View.GONE);
			 activity.newMobileWarnLayout.setVisibility(View.GONE);
			 activity.newMobileLayout.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable", activity.getPackageName()));
		   }
		   
		  
		}
}
