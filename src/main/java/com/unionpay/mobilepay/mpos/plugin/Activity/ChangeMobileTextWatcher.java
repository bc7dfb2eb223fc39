/*
 * Keeps ChangeMobileActivity's form controls in step with typing. Each text change hides the
 * warning views and sets the clear button. After each change, the confirm button is enabled or
 * greyed according to isFormFilled, with drawables looked up by name through getIdentifier.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class ChangeMobileTextWatcher implements TextWatcher
{
    final ChangeMobileActivity activity;
    ChangeMobileTextWatcher(ChangeMobileActivity changeMobileActivity) {
		this.activity = changeMobileActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	 {
	    activity.macWarnButton.setVisibility(View.GONE);
	    activity.macWarnLayout.setVisibility(View.GONE);
		// Here count is the number of characters just inserted. Typing one character shows the
		// clear button, and a blank newMobileEdit hides it. A deletion (count 0) on non-blank text
		// shows it. Pasting three characters into non-blank text matches no branch, so the button
		// stays as it was.
		if (count == 1)
	      activity.macClearButton.setVisibility(View.VISIBLE);
		else if (ValidateUtils.isBlank(activity.newMobileEdit.getText().toString()))
	      activity.macClearButton.setVisibility(View.GONE);
		else if (count == 0)
	      activity.macClearButton.setVisibility(View.VISIBLE);
		
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	}

	public void afterTextChanged(Editable s) {
	    if (activity.isFormFilled())
	    {
	      activity.confirmButton.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_btn", "drawable", activity.getPackageName()));
	      activity.confirmButton.setEnabled(true);
	      activity.confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
	    } else {
	      activity.confirmButton.setBackgroundResource(activity.getResources().getIdentifier("plugin_unionpay_allpage_btn_invalid", "drawable", activity.getPackageName()));
	      activity.confirmButton.setEnabled(false);
	      activity.confirmButton.setTextColor(Color.parseColor("#9c9696"));
	    }
	  }

}
