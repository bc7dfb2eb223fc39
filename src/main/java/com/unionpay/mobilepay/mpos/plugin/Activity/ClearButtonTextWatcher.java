/*
 * Shows or hides the username clear control texit_re as the name field's text changes, based on
 * how many characters the edit inserted.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 隐藏清空按钮文字变化监听器
 */
class ClearButtonTextWatcher implements TextWatcher {
    final PluginCustomDialogActivity activity;
    
    ClearButtonTextWatcher(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * count is the number of characters inserted: typing one shows the control, an emptied field
     * hides it, and a deletion that leaves text shows it; a multi-character paste into non-empty
     * text leaves the visibility unchanged.
     */
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (1 == count) {
            activity.texit_re.setVisibility(View.VISIBLE);
        } else if ("".equals(activity.nameEdit.getText().toString())) {
            activity.texit_re.setVisibility(View.GONE);
        } else if (0 == count) {
            activity.texit_re.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    public void afterTextChanged(final Editable s) {
    }
}
