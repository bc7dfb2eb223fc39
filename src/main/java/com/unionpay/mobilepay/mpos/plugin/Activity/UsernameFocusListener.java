/*
 * Swaps the username field's container background and the visibility of the clear control texit_re
 * as the name field gains or loses focus. A focused field shows the control only when it holds
 * text. Losing focus always hides the control and restores the normal background. While the field
 * keeps focus, ClearButtonTextWatcher updates the same control as the text changes.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 用户名输入框焦点监听器
 */
class UsernameFocusListener implements View.OnFocusChangeListener {
    final PluginCustomDialogActivity activity;
    private final RelativeLayout layout;

    UsernameFocusListener(
            final PluginCustomDialogActivity activity,
            final RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onFocusChange(View v, final boolean hasFocus) {
        // Both focused branches set the same focused background and differ only in the control's
        // visibility, which depends on whether the field is empty at focus time.
        if (hasFocus && !"".equals(activity.nameEdit.getText().toString())) {
            activity.texit_re.setVisibility(View.VISIBLE);
            layout.setBackgroundResource(activity.getResources().getIdentifier(
                    "plugin_unionpay_res_edittext_username_focus", "drawable",
                    activity.getPackageName()));
        } else if (hasFocus) {
            activity.texit_re.setVisibility(View.GONE);
            layout
                    .setBackgroundResource(activity
                            .getResources()
                            .getIdentifier(
                                    "plugin_unionpay_res_edittext_username_focus",
                                    "drawable", activity.getPackageName()));
        } else {
            activity.texit_re.setVisibility(View.GONE);

            layout
                    .setBackgroundResource(activity
                            .getResources()
                            .getIdentifier(
                                    "plugin_unionpay_res_edittext_username_normal",
                                    "drawable", activity.getPackageName()));
        }

    }

}
