/*
 * Touch listener for the prepaid PIN field. A tap clears the helper's bound password field and
 * starts PIN input keyed to a card number, and a touch outside makes the field unfocusable.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

class PinInputTouchListener implements View.OnTouchListener {

	final OrderTransactionActivity activity;

	PinInputTouchListener(OrderTransactionActivity context) {
		activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(MotionEvent.ACTION_OUTSIDE==event.getAction())
		{
			activity.preaidPwEdit.setFocusable(false);
		}
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			// The earlier password binding is cleared before each new input starts.
			activity.cardHelper.bindPasswordField(null, null);
			// Remark "8" (prepaid-only order) passes the prepaid card number as the PIN key; other
			// orders pass the card-entry number. Spaces are removed in both cases.
			if ("8".equals(activity.transactionInfo.getRemark())) {
				// The number is trimmed and then stripped of spaces, so " 1234 5678 " reaches
				// startInput as "12345678".
				activity.cardHelper
						.startInput(
								activity,
								activity.preaidPwEdit,
								false,
								6,
								false,
								"",
								activity.preaidCardList,
								"pin",
								null,
								null,
								"",
								ValidateUtils.removeSpaces(activity.preaidCardNumEdit
										.getText().toString().trim()), activity);
			} else {
				activity.cardHelper
						.startInput(
								activity,
								activity.preaidPwEdit,
								false,
								6,
								false,
								"",
								activity.preaidCardList,
								"pin",
								null,
								null,
								"",
								ValidateUtils.removeSpaces(activity.cardNumEdit
										.getText().toString().trim()), activity);
			}

		}
		// Returning false leaves the touch unconsumed, so the field still receives it.
		return false;
	}

}
