/*
 * Callback for a row click, given the clicked view and the row position.
 */
package com.unionpay.mobilepay.mpos.adapter;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View view, int postion);
}
