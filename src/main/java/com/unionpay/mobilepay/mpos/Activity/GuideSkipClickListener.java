/*
 * Handles the guide screen's skip button by asking ActivityStack to finish the GuideActivity by
 * its local class name, without starting any other screen.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

class GuideSkipClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideSkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.finishActivity(activity.getLocalClassName());
    }
}
