/*
 * Touch listener that dismisses the activity's hint popup, if one exists, whenever the view
 * reports a touch event.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {
    final FindPasswordActivity activity;

    DismissPopupTouchListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.hintPopup != null) {
            activity.hintPopup.dismiss();
        }
        // Returns false so the touch is not consumed and the view still handles it normally.
        return false;
    }
}
