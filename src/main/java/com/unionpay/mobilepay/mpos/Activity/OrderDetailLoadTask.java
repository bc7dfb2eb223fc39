package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.database.CursorJoiner;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.parser.OrderDetailParser;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.xml.OrderXml;

/**
 * Fetches one order's detail in the background and shows the outcome on the order detail screen.
 * onPreExecute shows the loading view. doInBackground sends the encrypted query and keeps the raw
 * reply in responseData. onPostExecute then maps the reply to an error dialog or to binding the
 * order. The return value is always null, so responseData is the only channel between the
 * background and UI steps.
 */
class OrderDetailLoadTask extends AsyncTask {
  final OrderDetailActivity orderDetailActivity;
  /**
   * The "" default means no reply. If the request throws, it stays empty and leads to the
   * empty-order dialog.
   */
  private String responseData = "";

  public OrderDetailLoadTask(OrderDetailActivity activity, Context context) {
    this.orderDetailActivity = activity;
  }

  protected CursorJoiner.Result loadOrderDetail(Object[] params) {
    try {
      // The query is keyed by merchant id, order id and order time from orderEntity, which must be
      // set before execute.
      String requestData = OrderXml.buildQueryOrder(orderDetailActivity.orderEntity.getMerchantId(),
    		  orderDetailActivity.orderEntity.getOrderId(), orderDetailActivity.orderEntity.getOrderTime());

      // Only whether the request and the reply are present is logged, never their content.
      LogUtil.log(requestData != null ? "******" : "null");
      this.responseData = PluginHttpClient.sendEncryptedRequest(requestData,orderDetailActivity);
      LogUtil.log(this.responseData != null ? "******" : "null");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }
  
  protected void onOrderDetailLoaded(CursorJoiner.Result result){
    // When the screen is in the background, the result is dropped and the loading dialog is left
    // as it is.
    if (OrderDetailActivity.isForeground){
    	orderDetailActivity.loadingDialog.dismiss();
      // No network and a generic HTTP error both show the network dialog, while a timeout shows
      // the order error dialog. Every failure hides the pay button.
      if ("http_state_nonet".equals(responseData)){
    	  orderDetailActivity.showNetworkErrorDialog();
    	  orderDetailActivity.payButton.setVisibility(View.INVISIBLE);
      }
      else if ("http_state_timeout".equals(responseData)){
    	  orderDetailActivity.showOrderErrorDialog();
    	  orderDetailActivity.payButton.setVisibility(View.INVISIBLE);
      }
      else if ("http_state_error".equals(responseData)){
    	  orderDetailActivity.showNetworkErrorDialog();
    	  orderDetailActivity.payButton.setVisibility(View.INVISIBLE);
      }
      else if ("".equals(responseData)){
    	  orderDetailActivity.showEmptyOrderDialog();
    	  orderDetailActivity.payButton.setVisibility(View.INVISIBLE);
      }
      else{
        OrderDetailParser orderDetailParser = new OrderDetailParser();
        orderDetailActivity.orderDetail = orderDetailParser.parse(this.responseData);
        
        // Binding depends on orderDetail, which is assigned just above. A reply that is not
        // "0000" (no such order, session timed out) carries no order: it gets the order error
        // dialog like a timeout, since binding would parse its missing status.
        if (orderDetailActivity.orderDetail == null
            || !"0000".equals(orderDetailActivity.orderDetail.getRespCode())) {
          orderDetailActivity.showOrderErrorDialog();
          orderDetailActivity.payButton.setVisibility(View.INVISIBLE);
        } else {
          orderDetailActivity.bindOrderInfo();
        }
      }
    }
    
  }

  protected void onPreExecute() {
	  orderDetailActivity.showLoading();
  }

@Override
protected Object doInBackground(Object... params) {
	return loadOrderDetail(params);
}

@Override
protected void onPostExecute(Object result) {
	// Runs on the UI thread, so the dialogs and views can be touched.
	onOrderDetailLoaded((CursorJoiner.Result)result);
}
}
