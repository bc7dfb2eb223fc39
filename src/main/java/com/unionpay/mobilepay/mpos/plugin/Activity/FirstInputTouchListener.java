/*
 * Opens the secure keyboard for the new password field when it is pressed, and records that field
 * in pageState.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

class FirstInputTouchListener implements View.OnTouchListener {
    final FindPasswordActivity activity;

    FirstInputTouchListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // pageState is set to 1 on every touch event; the repeat field's listener sets 2.
        activity.pageState = 1;
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.newPasswordEdit.setFocusable(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            activity.secureKeyboard.startInput(activity, activity.newPasswordEdit,
                    true, 16, true, "银联收银台安全键盘",
                    activity.questionTexts, "", activity.answerTexts,
                    activity.answerIds, "password", "", activity);
        }
        // Returns false so the view still receives the touch.
        return false;
    }
}
