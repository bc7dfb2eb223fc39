/*
 * Text watcher for the username field that keeps the login name clear button in step with its
 * text. It calls onRetry at all three watcher stages, so one edit triggers onRetry three times.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputClearWatcher implements TextWatcher {
    final ReLoginActivity activity;

    InputClearWatcher(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {

        // After each edit the button is set from the final text alone: INVISIBLE when the field is
        // empty, so it keeps its layout space, and VISIBLE otherwise.
        if ("".equals(this.activity.usernameInput.getText().toString())) {
            this.activity.loginNameClearButton.setVisibility(View.INVISIBLE);
        } else {
            this.activity.loginNameClearButton.setVisibility(View.VISIBLE);
        }
        this.activity.onRetry();
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        this.activity.onRetry();
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        this.activity.onRetry();
        // Uses the same rule as the pattern in the other field watchers. afterTextChanged runs
        // after this for the same edit and settles the final visibility.
        if (count == 1) {
            this.activity.loginNameClearButton.setVisibility(View.VISIBLE);
        } else {
            if ("".equals(this.activity.usernameInput.getText().toString())) {
                this.activity.loginNameClearButton.setVisibility(View.INVISIBLE);
            } else if (count == 0) {
                this.activity.loginNameClearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
