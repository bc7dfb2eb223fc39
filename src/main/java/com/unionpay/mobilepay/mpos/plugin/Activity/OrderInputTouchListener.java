/*
 * Touch listener for the quick-login password field: a tap starts the card helper's input on that
 * field, and a touch outside makes the field unfocusable.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class OrderInputTouchListener implements View.OnTouchListener {

	final OrderTransactionActivity activity;

	OrderInputTouchListener(OrderTransactionActivity context) {
		activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(MotionEvent.ACTION_OUTSIDE==event.getAction())
		{
			activity.quickLoginPwEdit.setFocusable(false);
		}
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			// pageState is set to 40 dp converted to pixels for this screen's density before input
			// starts.
			activity.pageState = PluginUiUtils.dipToPx(activity, 40); 
			activity.cardHelper.startInput(activity, activity.quickLoginPwEdit,
					true, 12, false, "", activity.quickLoginCardList, "", null, null, "",
					"", activity);
		}
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}

}
