/*
 * Routes each message from RequestRunnable on the handler's thread: what 18963 goes to onResponse
 * with the body taken from the bundle, and any other what goes to onErrorMessage. Messages are
 * dropped once the request's activity is finishing.
 */
package com.dallanex.union.request;

import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class ResponseHandler extends Handler {

	final BaseRequest request;

	ResponseHandler(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		// 没有被销毁
		if (!request.activity.isFinishing()) {
			// 取出响应数据
			String st = msg.getData().getString("handle_send_data");
			ValueHolder valueHolder = new ValueHolder(st);
			String response = (String) valueHolder.getValue();
			switch (msg.what) {
			case 18963:// 网络请求成功
				request.onResponse(response);
				break;
			default:
				// 显示异常信息
				request.onErrorMessage(msg);
				break;
			}
		}
	}

}
