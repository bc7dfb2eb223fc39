/*
 * Opens a delete confirmation for a long-pressed paid-list row. The dialog is wired to
 * PayedRefreshDeleteConfirmListener and PayedRefreshDeleteCancelListener, which find the activity
 * through this listener. The flag check comes before the editing check, so a pending pull-down
 * flag is cleared even in edit mode. Because true is returned on every path, the list does not
 * also report an item click for the press.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press handler for the paid list. It stores the pressed position for
 * PayedRefreshDeleteConfirmListener, which reads payedOrders.
 */
class PayedRefreshDeleteLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final ManagerOrderActivity2 activity;

	PayedRefreshDeleteLongClickListener(ManagerOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
									int pos, long id) {
		// A long press that ends a pull-down refresh only clears the flag. It is still consumed,
		// so no dialog opens.
		if (PullDownView.PullDown) {// 如果是刷新，则不进行其它动作
			PullDownView.PullDown = false;
			return true;
		}
		if (activity.isEditing) {
			return true;
		}
		// Stored before the dialog opens because the confirm listener reads it back later.
		activity.selectedPosition = pos;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认删除该条订单吗？");
		builder.setPositiveButton(R.string.affirm, new PayedRefreshDeleteConfirmListener(this));
		builder.setNegativeButton(R.string.btn_cancle, new PayedRefreshDeleteCancelListener(this));
		builder.create().show();
		return true;
	}
}
