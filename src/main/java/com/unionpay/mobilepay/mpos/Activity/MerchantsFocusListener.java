/*
 * Switches the search box's look as it gains or loses focus, and shows the clear button only when
 * the box holds text.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class MerchantsFocusListener implements View.OnFocusChangeListener {
  final MerchantsActivity merchantsActivity;

  MerchantsFocusListener(MerchantsActivity activity) {
    merchantsActivity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if(!hasFocus) {
        // This GONE is always replaced just below, because the trimmed text decides the final
        // visibility.
        merchantsActivity.clearSearchButton.setVisibility(View.GONE);
        merchantsActivity.searchLayout.setBackgroundResource(R.drawable.plugin_unionpay_allpage_inputbox_normal);

        if(ValidateUtils.isNotBlank(merchantsActivity.searchEditText.getText().toString().trim())) {
        	merchantsActivity.clearSearchButton.setVisibility(View.VISIBLE);
        }
        else {
        	merchantsActivity.clearSearchButton.setVisibility(View.GONE);
        }
    }
    else {
    	merchantsActivity.searchLayout.setBackgroundResource(R.drawable.line_bottom_normal);

        if(ValidateUtils.isBlank(merchantsActivity.searchEditText.getText().toString().trim())) {
        	// On focus, blank text hides the button with INVISIBLE rather than GONE. The button
        	// keeps its space, so the box layout does not shift.
        	merchantsActivity.clearSearchButton.setVisibility(View.INVISIBLE);
        }
        else {
        	merchantsActivity.clearSearchButton.setVisibility(View.VISIBLE);
        }
      }
  }
}
