/*
 * Loads one page of the merchant list off the UI thread. The search data and both inclusive page
 * bounds go to requestMerchantData, and the reply goes to the handler as code 1 or an error code.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Bundle;
import android.os.Message;

class MerchantsSearchTask implements Runnable {
  final MerchantsActivity merchantsActivity;
  private final int pageEnd;
  private final int pageStart;
  private final String requestData;

  MerchantsSearchTask(MerchantsActivity activity, String data, int start, int end) {
    merchantsActivity = activity;
    requestData = data;
    pageStart = start;
    pageEnd = end;
  }

  public void run() {
    try {
      String res = merchantsActivity.requestMerchantData(this.requestData, this.pageStart, this.pageEnd);

      Message message = new Message();
      // The three HTTP state strings map to the same codes MerchantsInfoLoader uses, so one
      // handler serves both tasks.
      if ("http_state_nonet".equals(res)) {
        message.what = 9999;
        message.arg1 = 1;
        merchantsActivity.handler.sendMessage(message);
      }
      else if ("http_state_timeout".equals(res)) {
        message.what = 8888;
        message.arg1 = 1;
        merchantsActivity.handler.sendMessage(message);
      }
      else if ("http_state_error".equals(res)) {
        message.what = 7777;
        message.arg1 = 1;
        merchantsActivity.handler.sendMessage(message);
      }
      else {
        Bundle bundle = new Bundle();
        bundle.putString("result", res);
        message.setData(bundle);
        // Code 1 makes the handler pass the raw reply to handleMerchantList.
        message.what = 1;
        merchantsActivity.handler.sendMessage(message);
      }

    } catch (Exception e) {
      // An exception here is only printed, and no message is sent to the handler.
      e.printStackTrace();
    }
  }
}
