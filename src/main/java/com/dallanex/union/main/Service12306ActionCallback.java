/*
 * Task callback for the 12306 service screen. A completed task does nothing, while an error starts
 * ManagerOrderActivity from that screen.
 */
package com.dallanex.union.main;

import android.content.Intent;

import com.unionpay.mobilepay.mpos.Activity.ManagerOrderActivity;
import com.unionpay.mobilepay.mpos.plugin.util.TaskCallback;

class Service12306ActionCallback implements TaskCallback {
    final Service12306Activity activity;

    Service12306ActionCallback(Service12306Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError() {
        activity.startActivity(new Intent(activity,
                ManagerOrderActivity.class));
    }
}
