/*
 * Gets each order page, session timeout replies included, or an error message from
 * OrderListRequest.
 */
package com.dallanex.union.request;

import android.os.Message;

import com.unionpay.mobilepay.mpos.Entity.OrderListEntity;

public interface OrderListListener {

	void onErrorMessage(Message msg);

	void onOrderList(OrderListEntity entity);
}
