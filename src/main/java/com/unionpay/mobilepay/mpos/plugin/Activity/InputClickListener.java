/*
 * Click handler that moves focus and a visible cursor to the username field. It then shows the
 * login name clear button if the field already holds text and leaves it INVISIBLE otherwise.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class InputClickListener implements View.OnClickListener {
    final ReLoginActivity activity;

    InputClickListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.usernameInput.requestFocus();
        this.activity.usernameInput.setCursorVisible(true);
        if ("".equals(this.activity.usernameInput.getText().toString())) {
            this.activity.loginNameClearButton.setVisibility(View.INVISIBLE);
        } else {
            this.activity.loginNameClearButton.setVisibility(View.VISIBLE);
        }
    }
}
