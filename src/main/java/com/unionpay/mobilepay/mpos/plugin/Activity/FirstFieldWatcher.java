/*
 * Text watcher for the password field that calls onRetry on every change. It toggles the password
 * clear button based on how many characters were just inserted and on the field's current text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FirstFieldWatcher implements TextWatcher {
    final ReLoginActivity activity;

    FirstFieldWatcher(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        this.activity.onRetry();

        // count is the number of characters just inserted, so typing one character such as 'a'
        // gives count 1 and always shows the button.
        if (count == 1) {
            this.activity.passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            if ("".equals(this.activity.passwordInput.getText().toString())) {
                this.activity.passwordClearButton.setVisibility(View.GONE);
            } else if (count == 0) {
                this.activity.passwordClearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
