/*
 * Chooses the screen after loading from the isFirstLoading12 flag in the "configure" preferences:
 * true sets IndexActvity as root class and launches it, while false or a missing flag sets
 * GuideActivity as root and starts the guide.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallanex.union.main.IndexActvity;

class LoadingNavigationCallback implements LoadingStepCallback {
    final LoadingActivity activity;

    LoadingNavigationCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void proceed() {
        SharedPreferences mSettings = activity.getSharedPreferences("configure", Context.MODE_PRIVATE);
        if (mSettings.getBoolean("isFirstLoading12", false)) {
            LoadingActivity.setRootClass(IndexActvity.class);
            IndexActvity.launch(activity);
        } else {
            LoadingActivity.setRootClass(GuideActivity.class);
            GuideActivity.start(activity);
        }
    }
}
