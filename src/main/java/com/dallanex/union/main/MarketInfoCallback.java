/*
 * Receives a marketing info entity. When the entity has a URL, the activity's departure and
 * arrival station codes and its train date are appended to that URL, and the resulting page is
 * loaded into a web view stored on the activity. An analytics event is recorded whether or not a
 * page was loaded.
 */
package com.dallanex.union.main;

import android.text.TextUtils;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.union.request.MarketInfoListener;
import com.dallanex.union.request.MarketInfoRequest;
import com.unionpay.mobilepay.mpos.Activity.OrderDetailActivity;
import com.unionpay.mobilepay.mpos.Entity.MarketInfoEntity;

/** 
 * 营销广告获取的回调函数
 */
class MarketInfoCallback implements MarketInfoListener {
	final LeftNewDtoActivity activity;

	MarketInfoCallback(LeftNewDtoActivity activity) {
		this.activity = activity;
	}

	public void onMarketInfo(MarketInfoEntity entity) {
		String url = entity.getUrl();
		// A null or empty URL skips the web view, so activity.webView keeps its earlier value; the
		// analytics event below still fires.
		if (!TextUtils.isEmpty(url)) {
			String urlWithParams = MarketInfoRequest.appendMarketQuery(url,
					activity.fromStation.code, activity.toStation.code,
					activity.trainDate);
			activity.webView = OrderDetailActivity.loadWebView(
					urlWithParams, activity);
		}
		// 统计事件
		UmpAnalysis.onUmpEvent(activity.getWindow().getContext(),
				this.getClass(), "20100003", "1", false);
	}
}
