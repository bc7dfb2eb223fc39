/*
 * Gives the content field 10dp of left and right padding and bottom padding equal to the counter
 * label's height, so typed text stops above the counter. It reads the height when run, and a view
 * that has not been laid out yet reports 0.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class PaddingAdjuster implements Runnable {
    final FeedbackActivity activity;

    PaddingAdjuster(FeedbackActivity arg1) {
        activity = arg1;
    }

    public void run() {
        int i = activity.numberTextView.getHeight();
        activity.contentText
                .setPadding(PluginUiUtils.dipToPx(activity, 10), 0,
                        PluginUiUtils.dipToPx(activity, 10), i);
    }
}
