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
        String service_id = activity.detailEntity.getServiceId();
        // The same value goes to the local state and the server request; updateFollowView then
        // flips followFlag and the button text, so the next tap does the opposite operation.
        ServiceListEntity.updateFollowedState(
                service_id, activity.followFlag, activity);
        new OperateRequest(activity)
                .requestOperate(activity.followFlag,
                        service_id);
        activity.updateFollowView();
    }
}
