/*
 * Opens OrderDetailActivity for a tapped order row. It takes the OrderManageEntity from the
 * activity's adapter at the clicked position and passes it along in the intent.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

class ManagerOrderItemClickListener implements AdapterView.OnItemClickListener {

	final ManagerOrderActivity activity;

	ManagerOrderItemClickListener(ManagerOrderActivity managerOrderActivity) {
		activity = managerOrderActivity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		OrderManageEntity orderManageEntity = (OrderManageEntity) activity.adapter
				.getItem(i);
		Intent intent1 = new Intent(activity, OrderDetailActivity.class);
		// The entity travels under the key "OrderDetailEntity", and anything reading it back has
		// to use that exact string.
		intent1.putExtra("OrderDetailEntity", orderManageEntity);
		activity.startActivity(intent1);
	}
}
