/*
 * Step callback that, when proceed runs, builds an OrderTransactionActivity intent from the order
 * entity given at construction, with false as the second argument, and hands it to the activity's
 * startRailwayPayment.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Intent;

import com.unionpay.mobilepay.mpos.plugin.Activity.OrderTransactionActivity;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

class LoadingOrderRedirectCallback implements LoadingStepCallback {
    final LoadingActivity activity;
    private final OrderManageEntity entity;

    LoadingOrderRedirectCallback(LoadingActivity activity, OrderManageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void proceed() {
        Intent intent = OrderTransactionActivity.createIntent(this.entity, false, activity);
        activity.startRailwayPayment(intent);
    }
}
