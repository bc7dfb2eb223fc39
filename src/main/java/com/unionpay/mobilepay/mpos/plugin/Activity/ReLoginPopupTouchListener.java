/*
 * Touch listener for ReLoginActivity that closes the activity's hintPopup whenever the view it is
 * attached to is touched.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class ReLoginPopupTouchListener implements View.OnTouchListener {
    final ReLoginActivity activity;

    ReLoginPopupTouchListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the hint popup on any touch and returns false so the view still handles the event.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The popup field can be null, and then a touch does nothing here.
        if (this.activity.hintPopup != null) {
            this.activity.hintPopup.dismiss();
        }
        return false;
    }
}
