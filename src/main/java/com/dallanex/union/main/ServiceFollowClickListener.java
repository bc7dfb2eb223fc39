package com.dallanex.union.main;

import android.view.View;

import com.dallanex.union.request.OperateRequest;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

class ServiceFollowClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    ServiceFollowClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String service_id = activity.serviceDetail.getServiceId();
        // This listener never changes activity.followed. The same value goes to the local state,
        // the server request and the view refresh.
        ServiceListEntity.updateFollowedState(
                service_id, activity.followed, activity);
        new OperateRequest(activity)
                .requestOperate(activity.followed,
                        service_id);
        activity.updateFollowView();
    }
}
