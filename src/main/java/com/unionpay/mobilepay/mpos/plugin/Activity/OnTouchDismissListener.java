/*
 * Touch listener that dismisses the activity's hintPopup, when it is non-null, on any touch event.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * onTouchListener
 *
 */
class OnTouchDismissListener implements View.OnTouchListener {
    final OrderTransactionActivity activity;
    
    OnTouchDismissListener(OrderTransactionActivity orderTransactionActivity) {
        this.activity = orderTransactionActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.hintPopup != null) {
            this.activity.hintPopup.dismiss();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
