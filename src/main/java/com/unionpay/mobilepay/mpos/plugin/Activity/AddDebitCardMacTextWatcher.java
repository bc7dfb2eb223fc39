/*
 * Toggles macClearIcon on AddDebitCardActivity as the text of macEdit changes. The before and
 * after callbacks do nothing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class AddDebitCardMacTextWatcher implements TextWatcher {
    final AddDebitCardActivity activity;
    AddDebitCardMacTextWatcher(AddDebitCardActivity activity) {
        this.activity = activity;
    }
    public void afterTextChanged(Editable s) {}
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    /**
     * One inserted character always shows the icon. Otherwise, blank macEdit text removes it
     * (8), and a deletion that leaves text shows it; multi-character pastes change nothing.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing one digit into an empty field gives count 1, so the icon shows before
        // the text is even looked at.
        if (count == 1) {
            activity.macClearIcon.setVisibility(View.VISIBLE);
        } else if (ValidateUtils.isBlank(activity.macEdit.getText().toString())) {
            // GONE removes the icon from the layout. The mobile field's watcher uses INVISIBLE,
            // which keeps the icon's space.
            activity.macClearIcon.setVisibility(View.GONE);
        } else if (count == 0) {
            activity.macClearIcon.setVisibility(View.VISIBLE);
        }
    }
}
