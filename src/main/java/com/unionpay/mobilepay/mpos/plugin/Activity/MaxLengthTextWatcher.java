/*
 * Caps the username field's length and keeps its clear button visible while the field holds text.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MaxLengthTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    MaxLengthTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 20) {
            // Text longer than 20 characters is cut from index 19, so a 21 character entry keeps
            // 19 characters.
            editable.delete(19, editable.length());
        }
        activity.usernameClearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A one character insert shows the button, an emptied field hides it, and afterTextChanged
        // shows it again once the change is done.
        if (count == 1) {
            activity.usernameClearButton.setVisibility(View.VISIBLE);
        } else if ("".equals(activity.usernameEdit.getText().toString())) {
            activity.usernameClearButton.setVisibility(View.INVISIBLE);
        } else if (count == 0) {
            activity.usernameClearButton.setVisibility(View.VISIBLE);
        }
    }
}
