/*
 * Keeps the secure answer field's clear button in step with its text while the user types.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FirstFieldClearTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    FirstFieldClearTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after onTextChanged, so the button ends up visible after every edit, even when
        // onTextChanged had set INVISIBLE.
        activity.secureAnswerClearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence seq, int start, int before, int count) {
        // count is the number of characters just inserted: 1 for a typed character, and 0 for a
        // deletion, where an emptied field hides the button.
        if (count == 1) {
            activity.secureAnswerClearButton.setVisibility(View.VISIBLE);
        } else if ("".equals(activity.secureAnswerEdit.getText().toString())) {
            activity.secureAnswerClearButton.setVisibility(View.INVISIBLE);
        } else if (count == 0) {
            activity.secureAnswerClearButton.setVisibility(View.VISIBLE);
        }
    }
}
