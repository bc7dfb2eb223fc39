/*
 * Shows or hides the new password field's clear button as its text changes.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SecondFieldClearTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    SecondFieldClearTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so unlike the answer field's watcher, an INVISIBLE state set by onTextChanged
     * stays.
     */
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence seq, int start, int before, int count) {
        // count 1 means one character was typed; otherwise an emptied field hides the button, and
        // a deletion that leaves text shows it.
        if (count == 1) {
            activity.newPasswordClearButton.setVisibility(View.VISIBLE);
        } else if ("".equals(activity.newPasswordEdit.getText().toString())) {
            activity.newPasswordClearButton.setVisibility(View.INVISIBLE);
        } else if (count == 0) {
            activity.newPasswordClearButton.setVisibility(View.VISIBLE);
        }
    }
}
