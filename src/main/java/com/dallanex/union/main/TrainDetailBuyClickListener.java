/*
 * Buy button handler for the train detail screen. It opens EnvironmentConfig's download URL in
 * WebViewActivity, with TrainDetailActiviy as the up-navigation class.
 */
package com.dallanex.union.main;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;

class TrainDetailBuyClickListener implements View.OnClickListener {
    final TrainDetailActiviy activity;

    TrainDetailBuyClickListener(TrainDetailActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        WebViewActivity.launch(activity, TrainDetailActiviy.class,
                EnvironmentConfig.getDownloadUrl());
    }
}
