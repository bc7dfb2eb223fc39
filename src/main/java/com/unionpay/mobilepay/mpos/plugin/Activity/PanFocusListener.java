package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

/**
 * Shows mobileClearIcon when mobileEdit gains focus with non-empty text, and hides it with
 * INVISIBLE, which keeps its layout space, when focus leaves. Only the empty string is checked, so
 * text of spaces alone still shows the icon.
 */
class PanFocusListener implements View.OnFocusChangeListener {
    final AddDebitCardActivity activity;
    PanFocusListener(AddDebitCardActivity activity) {
        this.activity = activity;
    }
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.mobileClearIcon.setVisibility(View.INVISIBLE);
        } else if (hasFocus && !"".equals(activity.mobileEdit.getText().toString())) {
            activity.mobileClearIcon.setVisibility(View.VISIBLE);
        }
    }
}
