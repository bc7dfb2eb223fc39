/*
 * Handles the guide screen's enter button: it opens IndexActvity from the GuideActivity, then asks
 * ActivityStack to finish the guide by its local class name.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

import com.dallanex.union.main.IndexActvity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

class GuideEnterClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IndexActvity.launch(activity);
        ActivityStack.finishActivity(activity.getLocalClassName());
    }
}
