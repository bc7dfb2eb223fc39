/*
 * Background job that restarts paging at the first page (pageIndex 1, pageSize 10, empty keyword),
 * fetches the order list synchronously and posts the outcome to the activity's handler. The
 * message carries the list type in arg1 and 1 in arg2, which the handler treats as a finished
 * refresh; what is 3 with the response text attached, or 4, 6 or 5 for the error, no-network and
 * timeout markers.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Message;

class LoadFirstPageTask implements Runnable {

	final ManagerOrderActivity2 activity;
	
	LoadFirstPageTask(ManagerOrderActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.keyword = "";
		activity.pageIndex = 1;
		activity.pageSize = 10;

		Message msg = new Message();
		// orderType must be a decimal integer string, otherwise parseInt throws
		// NumberFormatException before any request is made.
		msg.arg1 = Integer.parseInt(activity.orderType);
		msg.arg2 = 1;
		String response = activity.requestOrderList();

		if ("http_state_error".equals(response)) {
			msg.what = 4;
			activity.handler.sendMessage(msg);
		} else if ("http_state_nonet".equals(response)) {
			msg.what = 6;
			activity.handler.sendMessage(msg);
		} else if ("http_state_timeout".equals(response)) {
			msg.what = 5;
			activity.handler.sendMessage(msg);
		} else {
			msg.what = 3;
			msg.obj = response;
			activity.handler.sendMessage(msg);
		}
	}	
}
