/*
 * Opens the detail entity's image click URL in WebViewActivity when the banner is tapped, with
 * ServiceDetailActivity as the up-navigation class. The URL is read at tap time.
 */
package com.dallanex.union.main;

import android.view.View;

class ServiceDetailBannerClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    ServiceDetailBannerClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.launch(activity,
                ServiceDetailActivity.class,
                activity.detailEntity.getImgClickUrl());
    }
}
