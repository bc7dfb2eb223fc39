/*
 * Switches the new password row between its normal and focused drawables and sets its clear button
 * as focus changes.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class FirstInputFocusListener implements View.OnFocusChangeListener {
    final FindPasswordActivity activity;

    FirstInputFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Drawables are looked up by name with getIdentifier in the activity's package, so the
        // named resources must exist there; a missing name yields id 0.
        if (!hasFocus) {
            activity.newPasswordClearButton.setVisibility(View.GONE);
            activity.newPasswordRow.setBackgroundResource(activity
                    .getResources().getIdentifier(
                            "plugin_unionpay_allpage_inputbox_normal",
                            "drawable", activity.getPackageName()));
        } else if (hasFocus
                && !"".equals(activity.newPasswordEdit.getText().toString())) {
            activity.newPasswordClearButton.setVisibility(View.VISIBLE);
            activity.newPasswordRow.setBackgroundResource(activity
                    .getResources().getIdentifier(
                            "plugin_unionpay_allpage_inputbox_focus",
                            "drawable", activity.getPackageName()));
        } else if (hasFocus) {
            activity.newPasswordClearButton.setVisibility(View.GONE);
            activity.newPasswordRow.setBackgroundResource(activity
                    .getResources().getIdentifier(
                            "plugin_unionpay_allpage_inputbox_focus",
                            "drawable", activity.getPackageName()));
        }
    }
}
