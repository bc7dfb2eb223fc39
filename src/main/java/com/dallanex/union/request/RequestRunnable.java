/*
 * Runs one request on a worker thread: builds the XML, sends it encrypted through PluginHttpClient
 * and turns the outcome into a message for the request's handler. The known failure strings map to
 * codes 1016 to 1019 and any exception to 1020; any other text is sent with what 18963 and the
 * body under the bundle key handle_send_data.
 */
package com.dallanex.union.request;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class RequestRunnable implements Runnable {

	final BaseRequest request;

	RequestRunnable(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			String st = request.buildRequestXml();
			ValueHolder valueHolder = new ValueHolder(st);
			// ValueHolder wraps each string, which is then read back through getValue with a cast.
			valueHolder = new ValueHolder(
					PluginHttpClient.sendEncryptedRequest(
							(String) valueHolder.getValue(), request.activity));
			// 请求失败，返回异常消息处理
			if ("http_state_error".equals(valueHolder.getValue())) {
				request.handler
						.sendEmptyMessage(1017);
			} else if ("http_state_timeout".equals(valueHolder
					.getValue())) {
				// 超时异常
				request.handler
						.sendEmptyMessage(1018);
			} else if ("http_state_nonet".equals(valueHolder
					.getValue())) {
				// 没有网络连接异常
				request.handler
						.sendEmptyMessage(1016);
			} else if ("".equals(valueHolder.getValue())) {
				// 空响应
				request.handler
						.sendEmptyMessage(1019);
			} else {
				// 18963 is the success code that ResponseHandler checks for.
				Message msg = new Message();
				msg.what = 18963;
				String response = (String) valueHolder.getValue();
				Bundle bundle = new Bundle();
				bundle.putString("handle_send_data", response);
				msg.setData(bundle);
				request.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			request.handler.sendEmptyMessage(1020);
		}
	}

}
