/*
 * Callbacks for a service-list request: one takes the parsed list, the other a failure message.
 */
package com.dallanex.union.request;

import android.os.Message;

import com.unionpay.mobilepay.mpos.Entity.ServiceListEntity;

public interface ServiceListListener {

  void onServiceList(ServiceListEntity service);

  void onFailure(Message msg);

}
