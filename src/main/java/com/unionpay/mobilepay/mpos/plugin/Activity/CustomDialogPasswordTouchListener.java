/*
 * Starts PluginCustomDialogActivity's custom password keyboard when passwordEdit is pressed, after
 * wiping earlier input.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 密码输入框触摸监听器
 */
class CustomDialogPasswordTouchListener implements View.OnTouchListener {
    final PluginCustomDialogActivity activity;

    CustomDialogPasswordTouchListener(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Clearing mPasswordPadParam and the text first means each press starts from an empty
            // field instead of adding to earlier input.
            activity.mPasswordPadParam.clear();
            activity.passwordEdit.setText("");
            activity.mPasswordKeyboard.bindPasswordField(null, null);
            activity.mPasswordKeyboard.startInput(activity, activity.passwordEdit, true, 16, false, "",
                    activity.mPasswordPadParam, "", null, null, "", "", activity);
        }

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.passwordEdit.setFocusable(false);
        }

        // Returning false lets the view's own touch handling run after this listener.
        return false;
    }
}
