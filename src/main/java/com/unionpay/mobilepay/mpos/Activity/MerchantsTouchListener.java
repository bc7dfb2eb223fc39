package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MerchantsTouchListener implements View.OnTouchListener {
  final MerchantsActivity merchantsActivity;

  MerchantsTouchListener(MerchantsActivity activity) {
    merchantsActivity = activity;
  }

  /**
   * Hides the soft keyboard on any touch, through the touched view's window token (no view need
   * hold focus).
   */
  public boolean onTouch(View v, MotionEvent event) {
	  ((InputMethodManager)merchantsActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
    		  v.getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
    // Returning false lets the touched view still handle the event.
    return false;
  }
}
