/*
 * Pages through the order list ten rows at a time. query sets isLoading and sends a request for
 * rows startIndex to endIndex; a 0000 reply sets hasMore, saves the server's orderIndex and moves
 * the window forward. Session timeout codes go to onOrderList with the window unchanged, and other
 * codes become an error message. isLoading clears on any reply or error.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Entity.OrderListEntity;
import com.unionpay.mobilepay.mpos.parser.OrderListParser;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.xml.OrderXml;

public class OrderListRequest extends BaseRequest {

	private final OrderListListener listener;
	
	@Override
	public void onErrorMessage(Message msg) {
		isLoading = false;
		super.onErrorMessage(msg);
		if (listener != null) {
			listener.onErrorMessage(msg);
		}
	}

	private String orderIndex = "";

	private int startIndex = 1;

	private int endIndex = 10;

	public boolean hasMore = false;

	/** 一页正在查询中（query 发出到应答或出错之间） */
	public boolean isLoading = false;

	public OrderListRequest(Activity activity, OrderListListener listener) {
		super(activity);
		this.listener = listener;
	}

	@Override
	void onResponse(String response) {
		isLoading = false;
		OrderListParser parser = new OrderListParser();
		OrderListEntity entity = parser.parse(response);
		// A missing listener also takes this branch, so the window still moves forward.
		if ("0000".equals(entity.getRespCode()) || listener == null) {
			// True only when more rows come back than endIndex minus startIndex; for the window 1
			// to 10, ten rows give true and nine give false.
			if (entity.getmOrderManagerEntity().size() > (endIndex - startIndex)) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			orderIndex = entity.getOrderIndex();
			// Moves the window by ten: 1 to 10 becomes 11 to 20, then 21 to 30.
			startIndex = endIndex + 1;
			endIndex = startIndex + 10 - 1;
			if (listener != null) {
				listener.onOrderList(entity);
			}
		} else if (PluginUiUtils.isSpecialErrorCode(entity.getRespCode())) {
			// 会话超时（3022/3302）交给 onOrderList，由它提示超时并重新初始化；查询范围不动
			listener.onOrderList(entity);
		} else {
			// The error message holds the response description in obj, with what left at 0.
			Message msg = Message.obtain();
			msg.obj = entity.getRespDesc();
			listener.onErrorMessage(msg);
		}
	}

	@Override
	String buildRequestXml() {
		// Reads the window fields at send time, on the request thread.
		return OrderXml.buildQueryOrders("1", "0", startIndex, endIndex,
				orderIndex);
	}

	public void query() {
		Logger.logMessage("发起订单查询");
		isLoading = true;
		sendRequest();
	}
}
