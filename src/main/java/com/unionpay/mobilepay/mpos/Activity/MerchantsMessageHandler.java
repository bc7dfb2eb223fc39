package com.unionpay.mobilepay.mpos.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles replies from the merchant tasks on the UI thread. Replies are acted on only while
 * MerchantsActivity is in the foreground; otherwise they are dropped and the progress dialog stays
 * open.
 */
class MerchantsMessageHandler extends Handler {
  final MerchantsActivity merchantsActivity;

  MerchantsMessageHandler(MerchantsActivity activity) {
    merchantsActivity = activity;
  }

  public void handleMessage(Message msg) {
    if (MerchantsActivity.isForeground) {
      Bundle bundle = msg.getData();
      // The dialog is cancelled for every code, unknown ones too.
      merchantsActivity.progressDialog.cancel();
      // This is null for the error codes, whose messages carry no bundle data.
      String str = bundle.getString("result");
      switch (msg.what) {
        case 1:
        	merchantsActivity.handleMerchantList(str);
      	  break;
        case 2:
        	merchantsActivity.openMerchantDetail(str);
      	  break;
        case 9999:
          Toast.makeText(merchantsActivity, "无网络连接", Toast.LENGTH_LONG).show();
          break;
        case 8888:
          Toast.makeText(merchantsActivity, "网络连接超时", Toast.LENGTH_LONG).show();
          break;
        case 7777:
          Toast.makeText(merchantsActivity, "商户列表获取失败", Toast.LENGTH_LONG).show();
          break;
      }
    }
  }
}
