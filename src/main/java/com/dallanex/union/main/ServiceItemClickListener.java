/*
 * Starts loading a service's detail when a row in AddServiceActivity's list is tapped. The row
 * position indexes serviceList directly, so adapter rows must match that list one to one. A
 * loading dialog is shown first, and ServiceDetailRequestCallback dismisses it on either outcome.
 */
package com.dallanex.union.main;

import android.view.View;
import android.widget.AdapterView;

import com.dallanex.union.request.ServiceDetailRequest;
import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final AddServiceActivity activity;

    ServiceItemClickListener(AddServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        final ServiceListEntity.ServiceEntity service = (ServiceListEntity.ServiceEntity) activity.serviceList
                .get(position);
        activity.helper.showLoadingDialog(false);
        new ServiceDetailRequest(activity, service)
                .setListener(new ServiceDetailRequestCallback(this, service));
    }
}
