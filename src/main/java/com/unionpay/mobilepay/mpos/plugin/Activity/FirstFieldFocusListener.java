/*
 * Focus handler for the password field that shows the password clear button only while the field
 * has focus and holds text. It calls the activity's onRetry each time the field gains focus.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class FirstFieldFocusListener implements View.OnFocusChangeListener {
    final ReLoginActivity activity;

    FirstFieldFocusListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Losing focus hides the clear button without calling onRetry.
            this.activity.passwordClearButton.setVisibility(View.GONE);
        } else if (hasFocus && !"".equals(this.activity.passwordInput.getText().toString())) {
            this.activity.onRetry();
            this.activity.passwordClearButton.setVisibility(View.VISIBLE);
        } else if (hasFocus) {
            this.activity.onRetry();
            this.activity.passwordClearButton.setVisibility(View.GONE);
        }
    }
}
