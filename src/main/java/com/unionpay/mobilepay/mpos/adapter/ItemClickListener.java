/*
 * Click handler bound to one row position: it reports the click to the adapter's listener first,
 * then stores that position as the adapter's selected row.
 */
package com.unionpay.mobilepay.mpos.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final OrderManageAdapter adapter;
    private final int position;

	 ItemClickListener(OrderManageAdapter orderManageAdapter, int position) {
		 adapter=orderManageAdapter;
	     this.position = position;
	 }
	 @Override
	 public void onClick(View v) {
	     adapter.listener.onItemClick(v, position);
	     adapter.selectedPosition = position;
	 }
}
