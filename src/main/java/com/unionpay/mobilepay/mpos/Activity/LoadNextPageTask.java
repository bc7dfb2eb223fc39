/*
 * Background job that moves the paging window one page forward, fetches that page synchronously
 * and posts the result to the activity's handler with arg2 set to 2, which the handler treats as a
 * load-more. The error, no-network and timeout markers map to what 4, 6 and 5; any other response
 * is sent as what 3 with its text attached.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Message;

class LoadNextPageTask implements Runnable {

	final ManagerOrderActivity2 activity;
		
	LoadNextPageTask(ManagerOrderActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// pageSize holds the last row of the current window, so the new window starts just after
		// it: pageSize 10 with defaultPageSize 10 gives pageIndex 11 and pageSize 20. The order
		// matters because the new pageSize is computed from the already updated pageIndex.
		activity.pageIndex = (activity.pageSize + 1);
		activity.pageSize = (activity.pageIndex + activity.defaultPageSize - 1);

		Message msg = new Message();
		msg.arg1 = Integer.parseInt(activity.orderType);
		msg.arg2 = 2;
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
