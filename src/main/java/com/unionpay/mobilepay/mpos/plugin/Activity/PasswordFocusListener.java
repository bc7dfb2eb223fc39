/*
 * Swaps the password field's container background and toggles FLAG_ALT_FOCUSABLE_IM on the
 * activity window as the password field gains or loses focus. The flag is added while the field
 * has focus, which changes how the window interacts with the input method, and cleared when focus
 * leaves, so the other fields get the normal input method behavior. The container is passed in
 * rather than looked up.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 密码输入框焦点监听器
 */
class PasswordFocusListener implements View.OnFocusChangeListener {
    final PluginCustomDialogActivity activity;
    private final RelativeLayout layout;
    
    PasswordFocusListener(final PluginCustomDialogActivity activity, final RelativeLayout layout) {
        super();
        this.activity = activity;
        this.layout = layout;
    }

    public void onFocusChange(View v, final boolean hasFocus) {
        if (hasFocus) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            activity.passwordEdit.setFocusable(true);
            layout
                    .setBackgroundResource(activity
                            .getResources()
                            .getIdentifier(
                                    "plugin_unionpay_res_edittext_password_focus",
                                    "drawable", activity.getPackageName()));
        } else {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            layout
                    .setBackgroundResource(activity
                            .getResources()
                            .getIdentifier(
                                    "plugin_unionpay_res_edittext_password_normal",
                                    "drawable", activity.getPackageName()));
        }

    }

}
