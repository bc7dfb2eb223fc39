/*
 * Swaps the verification-code container's background between focused and normal drawables as the
 * code field gains or loses focus.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;

/**
 * 验证码输入框焦点监听器
 */
class CodeFocusListener implements View.OnFocusChangeListener {
    final PluginCustomDialogActivity activity;

    CodeFocusListener(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFocusChange(View v, final boolean hasFocus) {

        if (hasFocus) {
            activity.valCodeEdit.setFocusable(true);
            // The drawable is looked up by name at run time; if getIdentifier finds no match it
            // returns 0, and setBackgroundResource(0) removes the background.
            activity.valCodeLayout_re.setBackgroundResource(activity
                    .getResources().getIdentifier(
                            "plugin_unionpay_res_edittext_code_focus",
                            "drawable", activity.getPackageName()));
        } else {
            activity.valCodeLayout_re.setBackgroundResource(activity
                    .getResources().getIdentifier(
                            "plugin_unionpay_res_edittext_code_normal",
                            "drawable", activity.getPackageName()));
        }
    }
}
