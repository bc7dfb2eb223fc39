/*
 * Focus handler for the validate-code field that swaps its background between the normal and focus
 * drawables. It shows the mobileMac clear button only while the field is focused and holds text,
 * and each focus gain calls onRetry.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

class SecondFieldFocusListener implements View.OnFocusChangeListener {
    final ReLoginActivity activity;

    SecondFieldFocusListener(ReLoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.activity.mobileMacClearButton.setVisibility(View.GONE);
            // Drawables are looked up by name at runtime. getIdentifier returns 0 for an unknown
            // name, and a resource id of 0 removes the background instead of throwing.
            this.activity.validateCodeLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_normal", "drawable",
                    this.activity.getPackageName()));
        } else if (hasFocus && !"".equals(this.activity.validateCodeInput.getText().toString())) {
            this.activity.onRetry();
            this.activity.mobileMacClearButton.setVisibility(View.VISIBLE);
            this.activity.validateCodeLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable",
                    this.activity.getPackageName()));
        } else if (hasFocus) {
            // On an empty field the button is hidden before onRetry runs, the reverse of the order
            // in the branch above.
            this.activity.mobileMacClearButton.setVisibility(View.GONE);
            this.activity.onRetry();
            this.activity.validateCodeLayout.setBackgroundResource(this.activity.getResources().getIdentifier("plugin_unionpay_allpage_inputbox_focus", "drawable",
                    this.activity.getPackageName()));
        }
    }
}
