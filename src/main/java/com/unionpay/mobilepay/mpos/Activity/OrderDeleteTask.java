/*
 * Runs one delete round trip off the UI thread for ManagerOrderActivity2. The order's merchant id,
 * order id and time are fixed at construction. OrderXml.buildDeleteOrder turns them into XML,
 * which PluginHttpClient.sendEncryptedRequest sends before returning the reply text. Afterwards
 * the activity's loadingDialog is closed and one Message goes to activity.handler, with arg1
 * holding orderType as an int.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Message;

/**
 * Sends a delete-order request built from the merchant id, order id and time, then posts the
 * outcome to the activity handler.
 */
class OrderDeleteTask implements Runnable {

	final ManagerOrderActivity2 activity;
	private final String merchantId;
	private final String orderId;
	private final String orderTime;
	/**
	 * Carried through unchanged to arg2 of the success message.
	 */
	private final int requestType;
	
	OrderDeleteTask(ManagerOrderActivity2 activity, String merchantId, String orderId, String orderTime, int requestType) {
		this.activity = activity;
		this.merchantId = merchantId;
		this.orderId = orderId;
		this.orderTime = orderTime;
		this.requestType = requestType;
	}
	
	@Override
	public void run() {
		try {
			String reqXml = com.unionpay.mobilepay.mpos.xml.OrderXml.buildDeleteOrder(merchantId, orderId, orderTime);
			// The call waits for the reply, so this task must run on a worker thread.
			String result = com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient.sendEncryptedRequest(reqXml, activity);
			
			// Dismissed before the result is checked, so every outcome closes it. An exception
			// thrown by the request skips this.
			activity.loadingDialog.dismiss();
			Message msg = new Message();
			// orderType must be numeric; otherwise parseInt throws, the exception is caught below,
			// and no message is sent.
			msg.arg1 = Integer.parseInt(activity.orderType);
			msg.arg2 = 52;
			// Errors post what 4, 6 or 5 with arg2 52. Any other result is the response, posted as
			// what 9 with requestType in arg2.
			if ("http_state_error".equals(result)) {// 请求请求出错，网络异常，请求失败
				msg.what = 4;
				activity.handler.sendMessage(msg);
			} else if ("http_state_nonet".equals(result)){//无网络
				msg.what = 6;
				activity.handler.sendMessage(msg);
			} else if ("http_state_timeout".equals(result)){//请求超时
				msg.what = 5;
				activity.handler.sendMessage(msg);
			}else{
				msg.what= 9;
				msg.arg2 = requestType;
				// The raw reply string; the handler interprets it.
				msg.obj = result;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any Exception is caught and printed, so a failure does not escape to the thread
			// running the task.
			e.printStackTrace();
		}
	}
}
