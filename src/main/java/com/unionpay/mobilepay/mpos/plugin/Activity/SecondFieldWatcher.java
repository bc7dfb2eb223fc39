/*
 * Text watcher for the validate-code field that calls onRetry twice per edit, once in
 * onTextChanged and once in afterTextChanged. It sets the mobileMac clear button from the edit
 * size and the remaining text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SecondFieldWatcher implements TextWatcher {
    final ReLoginActivity activity;

    SecondFieldWatcher(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        this.activity.onRetry();
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        this.activity.onRetry();
        // One inserted character shows the button, a deletion that leaves text shows it, and an
        // empty field hides it. An insert of several characters into non-empty text leaves it
        // unchanged.
        if (count == 1) {
            this.activity.mobileMacClearButton.setVisibility(View.VISIBLE);
        } else {
            if ("".equals(this.activity.validateCodeInput.getText().toString())) {
                this.activity.mobileMacClearButton.setVisibility(View.GONE);
            } else if (count == 0) {
                this.activity.mobileMacClearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
