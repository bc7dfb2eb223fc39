/*
 * Banner click handler for the 12306 screen. It opens the stored detail's image click URL in
 * WebViewActivity, with Service12306Activity as the up-navigation class, and reaches the activity
 * through its parent ServiceDetailLoadCallback.
 */
package com.dallanex.union.main;

import android.view.View;

import com.unionpay.mobilepay.mpos.Entity.ServiceDetailEntity;

class ServiceImageClickListener implements View.OnClickListener {
    final ServiceDetailLoadCallback parent;
    private final ServiceDetailEntity detail;

    ServiceImageClickListener(ServiceDetailLoadCallback parent, ServiceDetailEntity serviceDetailEntity) {
        this.parent = parent;
        detail = serviceDetailEntity;
    }

    @Override
    public void onClick(View view) {
        WebViewActivity.launch(parent.activity,
                Service12306Activity.class, detail
                        .getImgClickUrl());
    }
}
