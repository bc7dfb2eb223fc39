package com.unionpay.mobilepay.mpos.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * Shows the search box's clear button only while it holds non-blank text.
 */
class MerchantsSearchTextWatcher implements TextWatcher {
  final MerchantsActivity merchantsActivity;

  MerchantsSearchTextWatcher(MerchantsActivity activity) {
    merchantsActivity = activity;
  }

  public void afterTextChanged(Editable s) {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {

    // The text is read from searchEditText rather than s. Spaces alone count as blank, so "  "
    // hides the button.
    if(ValidateUtils.isBlank(merchantsActivity.searchEditText.getText().toString().trim())) {
    	merchantsActivity.clearSearchButton.setVisibility(View.GONE);
    } else {
    	merchantsActivity.clearSearchButton.setVisibility(View.VISIBLE);
    }
  }
}
