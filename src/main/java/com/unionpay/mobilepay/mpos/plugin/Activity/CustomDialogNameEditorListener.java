/*
 * Editor-action listener on PluginCustomDialogActivity. Any action from the soft keyboard hides it
 * from passwordEdit's window and shows a short password warning toast.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 密码编辑框动作监听器
 */
class CustomDialogNameEditorListener implements TextView.OnEditorActionListener {
    final PluginCustomDialogActivity activity;

    CustomDialogNameEditorListener(final PluginCustomDialogActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId and event are ignored, so every editor action, an Enter key event included,
        // triggers the toast.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
        Toast.makeText(activity, activity.getResources().getText(
                activity.getResources().getIdentifier(
                        "plugin_unionpay_prompt_password_warning", "string",
                        activity.getPackageName())),
                Toast.LENGTH_SHORT).show();
        // Returning false tells the TextView the action was not handled, so its default handling
        // for that action still runs.
        return false;
    }
}
