/*
 * Touch handler for the password field that opens the secure keypad on finger down, passing the
 * activity as both context and callback. An outside touch makes the field unfocusable.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class SecureKeyboardTouchListener implements View.OnTouchListener {
    final ReLoginActivity activity;

    SecureKeyboardTouchListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.activity.passwordInput.setFocusable(false);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.secureKeypad.startInput(this.activity, this.activity.passwordInput, true, 16, false, "示例收银台安全键盘", this.activity.loginNameList, "", null, null, "", "", this.activity);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the keypad is started.
        return false;
    }
}
