/*
 * Handles a tap on an unpaid-order row according to the text currently on activity.editButton.
 * Under the edit label, the tapped OrderManageEntity travels in an Intent extra named
 * "OrderDetailEntity" to a newly started OrderDetailActivity. Under the finish label, the row's
 * cbdeal checkbox flips. selectedBoxRef and selectedPosition then track the one checked row, and
 * EditModeDeleteConfirmListener reads that position on delete.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;

import java.lang.ref.WeakReference;

/**
 * Tap on the unpaid list. In normal mode it opens the order detail; in edit mode it toggles a
 * single-choice checkbox.
 */
class UnpaidOrderItemClickListener implements AdapterView.OnItemClickListener {
	final ManagerOrderActivity2 activity;

	UnpaidOrderItemClickListener(ManagerOrderActivity2 activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
							long id) {
		// The mode is read from the edit button's label. Any other label ignores the tap.
		if (activity.getResources().getString(R.string.orderlist_edit_btn).equals(activity.editButton.getText().toString())) {// 编辑状态为编辑
			OrderManageEntity manageEntity = new OrderManageEntity();
			// pos is used as a direct index into unpaidOrders, so the adapter must list those
			// orders in the same order.
			manageEntity = activity.unpaidOrders.get(pos);
			Intent intent = new Intent(activity, OrderDetailActivity.class);
			intent.putExtra("OrderDetailEntity", manageEntity);
			activity.startActivity(intent);
		} else if (activity.getResources().getString(R.string.orderlist_edit_finish_btn).equals(activity.editButton.getText().toString())) {// 编辑状态为完成
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbdeal);// 找到点中项带的checkbox
			// Rows lacking a cbdeal view ignore the tap.
			if (checkBox != null) {
				// Toggled first, so the branches below act on the new state.
				checkBox.setChecked(!checkBox.isChecked());
				if (checkBox.isChecked()) {// 选中
					if (activity.selectedBoxRef == null) {// 之前未有选中项
						// Held weakly, so the row can still be collected and get() may return
						// null.
						activity.selectedBoxRef = new WeakReference<CheckBox>(checkBox);
					} else {
						// Example: row 0 is checked, then row 3 is tapped. Row 0's box is
						// unticked, the reference moves to row 3's box, and selectedPosition is 3.
						CheckBox cb = activity.selectedBoxRef.get();// 找出之前已选中项
						// Only one box stays checked, so the earlier one is unticked.
						if (cb != null && cb != checkBox) {// 去掉之前选中箭头
							cb.setChecked(false);
						}
						activity.selectedBoxRef = new WeakReference<CheckBox>(checkBox);
					}
					activity.selectedPosition = pos;
				} else {// 未选中
					// The box being unticked is usually the referenced one, so cb equals checkBox
					// and only the shared state is cleared.
					CheckBox cb = activity.selectedBoxRef.get();// 找出之前选中项
					if (cb != null && cb != checkBox) {// 去掉之前选中箭头
						cb.setChecked(false);
					}
					// Both cleared together; -1 means nothing is selected.
					activity.selectedBoxRef = null;
					activity.selectedPosition = -1;
				}
			}
		}
	}
}
