/*
 * Handles focus on the username field: it switches the row drawable and the clear button, and on
 * leaving it copies a username that passes the checks into the phone field.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class ThirdInputFocusListener implements View.OnFocusChangeListener {
    final FindPasswordActivity activity;

    ThirdInputFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Blur hides the clear button and restores the normal drawable before the text is checked.
        if (!hasFocus) {
            activity.usernameClearButton.setVisibility(View.GONE);
            activity.usernameRow.setBackgroundResource(activity.getResources()
                    .getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable",
                            activity.getPackageName()));
            String strUsername = activity.usernameEdit.getText().toString();
            // The text is copied only when it is not blank and passes both isValidPassword and
            // isMobileNumber; otherwise the phone field keeps its value.
            if (!ValidateUtils.isBlank(strUsername) && ValidateUtils.isValidPassword(strUsername)
                    && ValidateUtils.isMobileNumber(strUsername)) {
                activity.phoneEdit.setText(strUsername);
            }
        } else if (hasFocus && !"".equals(activity.usernameEdit.getText().toString())) {
            activity.usernameClearButton.setVisibility(View.VISIBLE);
            activity.usernameRow.setBackgroundResource(activity.getResources()
                    .getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable",
                            activity.getPackageName()));
        } else if (hasFocus) {
            activity.usernameClearButton.setVisibility(View.GONE);
            activity.usernameRow.setBackgroundResource(activity.getResources()
                    .getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable",
                            activity.getPackageName()));
        }
    }
}
