/*
 * Callbacks for a service-detail request: one takes the parsed detail, the other a failure
 * message.
 */
package com.dallanex.union.request;

import android.os.Message;

import com.unionpay.mobilepay.mpos.Entity.ServiceDetailEntity;

public interface ServiceDetailListener {

  void onServiceDetail(ServiceDetailEntity detailEntity);

  void onFailure(Message msg);

}
