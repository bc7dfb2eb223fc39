/*
 * Receives market information for an order. When it carries a URL, the order query is appended to
 * that URL and the page is loaded into a web view for the transaction activity, and then an
 * analytics event is logged.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.union.request.MarketInfoListener;
import com.dallanex.union.request.MarketInfoRequest;
import com.unionpay.mobilepay.mpos.Activity.OrderDetailActivity;
import com.unionpay.mobilepay.mpos.Entity.MarketInfoEntity;

class MarketInfoCallback implements MarketInfoListener
{
	private final String marketParam;
	private WebView webView;

	final OrderTransactionActivity activity;

	/**
	 * marketParam is fixed at construction and appended to every URL this callback loads.
	 */
	MarketInfoCallback(OrderTransactionActivity context, String marketParam) {
		activity = context;
		this.marketParam = marketParam;
	}

	@Override
	public void onMarketInfo(MarketInfoEntity marketInfoEntity) {
		String url = marketInfoEntity.getUrl();
		// A null or empty URL skips the web view, and the webView field keeps its earlier value.
		if (!TextUtils.isEmpty(url)) {
			webView = OrderDetailActivity.loadWebView(
					MarketInfoRequest.appendOrderQuery(url,
							this.marketParam, activity.transactionInfo.getMerchantId()),
					activity);
		}
		// The analytics event is sent whether or not a page was loaded.
		UmpAnalysis.onUmpEvent(activity.getWindow().getContext(), getClass(),
				"20100003", "2", false);
	}
}
