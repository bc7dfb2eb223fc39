/*
 * Handles the detail request started by tapping a service row in AddServiceActivity. Both outcomes
 * first dismiss the loading dialog that ServiceItemClickListener showed. A response code other
 * than "0000" shows the response description as a toast and stops. Otherwise the tapped
 * ServiceEntity is attached to the detail and ServiceDetailActivity is started with it. A network
 * failure shows a retry toast.
 */
package com.dallanex.union.main;

import android.os.Message;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.request.ServiceDetailListener;
import com.unionpay.mobilepay.mpos.Entity.ServiceDetailEntity;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

class ServiceDetailRequestCallback implements ServiceDetailListener {
    final ServiceItemClickListener clickListener;
    private final ServiceListEntity.ServiceEntity serviceEntity;

    ServiceDetailRequestCallback(ServiceItemClickListener clickListener, ServiceListEntity.ServiceEntity serviceEntity2) {
        this.clickListener = clickListener;
        serviceEntity = serviceEntity2;
    }

    @Override
    public void onServiceDetail(ServiceDetailEntity detail) {
        clickListener.activity.helper.dismissLoadingDialog();
        // Comparing from the literal means a null response code also counts as failure.
        if (!"0000".equals(detail.getRespCode())) {
            UiUtils.showToast(
                    clickListener.activity, detail.getRespDesc());
            return;
        }
        detail.setServiceEntity(serviceEntity);
        ServiceDetailActivity.start(detail,
                clickListener.activity);
    }

    @Override
    public void onFailure(Message msg) {
        clickListener.activity.helper.dismissLoadingDialog();
        UiUtils.showToast(
                clickListener.activity,
                "网络异常，请重试");
    }
}
