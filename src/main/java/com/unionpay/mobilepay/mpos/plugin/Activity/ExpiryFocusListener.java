package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * Shows macClearIcon when macEdit gains focus while holding non-blank text, and hides it with GONE
 * when focus leaves. Gaining focus with blank text leaves the icon as it was.
 */
class ExpiryFocusListener implements View.OnFocusChangeListener {
    final AddDebitCardActivity activity;
    ExpiryFocusListener(AddDebitCardActivity activity) {
        this.activity = activity;
    }
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.macClearIcon.setVisibility(View.GONE);
        } else if (hasFocus && ValidateUtils.isNotBlank(activity.macEdit.getText().toString())) {
            activity.macClearIcon.setVisibility(View.VISIBLE);
        }
    }
}
