/*
 * Shows or hides the clear button of FindPasswordActivity's confirm-password field as its text
 * changes. Only onTextChanged does any work.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 找回密码第二步“确认新密码”框的清空按钮：与 SecondFieldClearTextWatcher 对新密码框的规则相同。
 */
class RePasswordTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    RePasswordTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence seq, int start, int before, int count) {
        // count 1 (one character typed) always shows the button, and this test runs before the
        // empty test.
        if (count == 1) {
            activity.rePasswordClearButton.setVisibility(View.VISIBLE);
        } else if ("".equals(activity.rePasswordEdit.getText().toString())) {
            // Any other change that leaves the field empty hides the button. For example, deleting
            // the last character (count 0) ends here rather than in the branch below. INVISIBLE
            // keeps the button's layout space.
            activity.rePasswordClearButton.setVisibility(View.INVISIBLE);
        } else if (count == 0) {
            // Deletions that leave text keep the button shown. A paste of several characters
            // (count above 1) into a non-empty field changes nothing.
            activity.rePasswordClearButton.setVisibility(View.VISIBLE);
        }
    }
}
