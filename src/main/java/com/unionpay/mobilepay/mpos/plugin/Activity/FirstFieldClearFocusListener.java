/*
 * Shows or hides the clear button of the secure answer field as that field gains or loses focus.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.view.WindowManager;

class FirstFieldClearFocusListener implements View.OnFocusChangeListener {
    final FindPasswordActivity activity;

    FirstFieldClearFocusListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus always hides the clear button.
        if (!hasFocus) {
            activity.secureAnswerClearButton.setVisibility(View.GONE);
            String strPwd = activity.secureAnswerEdit.getText().toString();
        } else if (hasFocus && !"".equals(activity.secureAnswerEdit.getText().toString())) {
            // On gaining focus FLAG_ALT_FOCUSABLE_IM is cleared from the window in both branches,
            // and the clear button appears only when the answer field already holds text.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            activity.secureAnswerClearButton.setVisibility(View.VISIBLE);
        } else if (hasFocus) {
            activity.secureAnswerClearButton.setVisibility(View.GONE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
