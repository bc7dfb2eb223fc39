/*
 * Handler for the guide panel button shown for type 23. It opens EnvironmentConfig's download URL
 * in another WebViewActivity, with TrainDetailActiviy as the up-navigation class.
 */
package com.dallanex.union.main;

import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;

class WebViewCheckNowClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    WebViewCheckNowClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.launch(activity, TrainDetailActiviy.class,
                EnvironmentConfig.getDownloadUrl());

    }
}
