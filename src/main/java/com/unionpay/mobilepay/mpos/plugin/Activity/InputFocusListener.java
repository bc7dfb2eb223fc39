/*
 * Focus handler for the username field that hides the login name clear button when focus leaves
 * and shows it when focus arrives on a non-empty field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
    final ReLoginActivity activity;

    InputFocusListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.activity.loginNameClearButton.setVisibility(View.INVISIBLE);
            this.activity.usernameInput.getEditableText().toString().trim();
        } else if (hasFocus && !"".equals(this.activity.usernameInput.getText().toString())) {
            // Gaining focus on an empty field falls through both branches and leaves the button as
            // it was.
            this.activity.loginNameClearButton.setVisibility(View.VISIBLE);
        }
    }
}
