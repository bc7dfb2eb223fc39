/*
 * Touch listener that never consumes events: onTouch returns false at once, so the view handles
 * every touch itself.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener
{
	final ChangePwdActivity activity;
	NoOpTouchListener(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}

	 public boolean onTouch(View v, MotionEvent event) {
	      return false;
	    }
}
