/*
 * Loads the marketing page for the current order once the market info arrives. A non-empty URL
 * gets the order id and merchant id added to its query and is loaded into a new WebView.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.text.TextUtils;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.union.request.MarketInfoListener;
import com.dallanex.union.request.MarketInfoRequest;
import com.unionpay.mobilepay.mpos.Entity.MarketInfoEntity;

class MarketInfoCallback implements MarketInfoListener {
  final OrderDetailActivity orderDetailActivity;

  MarketInfoCallback(OrderDetailActivity activity) {
    orderDetailActivity = activity;
  }

  @Override
  public void onMarketInfo(MarketInfoEntity marketInfoEntity) {
    String str = marketInfoEntity.getUrl();
    if (!TextUtils.isEmpty(str)) {

      // orderDetail must already be set, as OrderDetailLoadTask does before binding. An empty URL
      // skips loading.
      str = MarketInfoRequest.appendOrderQuery(str, orderDetailActivity.orderDetail.getOrderId(), orderDetailActivity.orderDetail.getMerchantId());
      orderDetailActivity.webView = OrderDetailActivity.loadWebView(str,orderDetailActivity);
    }

    // The event is recorded whether or not a page was loaded.
    UmpAnalysis.onUmpEvent(orderDetailActivity.getWindow().getContext(), getClass(), "20100003", "3", false);
  }
}
