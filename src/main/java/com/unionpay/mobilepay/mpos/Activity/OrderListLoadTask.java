/*
 * Fetches the order list through the activity's requestOrderList and reports the outcome to the
 * activity's handler as one message: what 4, 6 or 5 for the error, no-network or timeout marker
 * strings, and otherwise what 3 with the raw response in obj.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Message;

class OrderListLoadTask implements Runnable {

	final ManagerOrderActivity2 activity;

	OrderListLoadTask(ManagerOrderActivity2 activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// arg1 carries the order type as a number; a non-numeric orderType makes parseInt throw
		// before any request is made.
		msg.arg1 = Integer.parseInt(activity.orderType);
		msg.arg2 = 0;
		String result = activity.requestOrderList();
		if ("http_state_error".equals(result)) {// 请求请求出错，网络异常，请求失败
			msg.what = 4;
			activity.handler.sendMessage(msg);
		} else if ("http_state_nonet".equals(result)){//无网络
			msg.what = 6;
			activity.handler.sendMessage(msg);
		} else if ("http_state_timeout".equals(result)){//请求超时
			msg.what = 5;
			activity.handler.sendMessage(msg);
		}else {
			msg.what = 3;
			msg.obj = result;
			activity.handler.sendMessage(msg);
		}
	}
}
