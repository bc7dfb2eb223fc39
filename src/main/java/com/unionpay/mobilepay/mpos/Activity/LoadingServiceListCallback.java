/*
 * Bridges the service-list request to the next loading step. On success the list is saved through
 * activity2 and sessionActive is set true; on failure sessionActive is set false. Both paths clear
 * hasPendingOrder and then call proceedAfterSplash with the stored callback, so loading continues
 * whether or not the request succeeded.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.os.Message;

import com.dallanex.union.request.ServiceListListener;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

class LoadingServiceListCallback implements ServiceListListener {
    final LoadingActivity activity;
    private final Activity activity2;
    private final LoadingStepCallback callback;

    LoadingServiceListCallback(LoadingActivity activity, Activity activity2, LoadingStepCallback callback) {
        this.activity = activity;
        this.activity2 = activity2;
        this.callback = callback;
    }

    @Override
    public void onServiceList(ServiceListEntity serviceListEntity) {
        ServiceListEntity.saveAllServiceList(serviceListEntity.getList(), activity2);
        LoadingActivity.sessionActive = true;
        activity.hasPendingOrder = false;

        activity.proceedAfterSplash(callback);
    }

    @Override
    public void onFailure(Message message) {
        LoadingActivity.sessionActive = false;
        activity.hasPendingOrder = false;

        activity.proceedAfterSplash(callback);
    }
}
