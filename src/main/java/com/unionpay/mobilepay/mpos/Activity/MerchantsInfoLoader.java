/*
 * Fetches one merchant's detail off the UI thread and reports to MerchantsActivity's handler. An
 * encrypted query built from requestData is sent. The three HTTP state strings become codes 9999,
 * 8888 and 7777. Any other reply is parsed into merchantDetail, and the logo bitmap is downloaded
 * into image. Both fields are written before code 2 is sent, so the handler can read them.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.util.ImageLoader;
import com.unionpay.mobilepay.mpos.parser.MerchantDetailParser;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.xml.QueryMerchantXml;

class MerchantsInfoLoader implements Runnable {
  final MerchantsActivity merchantsActivity;
  private final String requestData;

  MerchantsInfoLoader(MerchantsActivity activity, String data) {
    merchantsActivity = activity;
    requestData = data;
  }

  public void run() {
    try {
      String result = PluginHttpClient.sendEncryptedRequest(QueryMerchantXml.build(requestData), merchantsActivity);
      
      Message message = new Message();

      // Each failure code carries arg1 1 and no bundle. The handler then reads a null result and
      // only shows a toast.
      if ("http_state_nonet".equals(result)) {
        message.what = 9999;
        message.arg1 = 1;
        merchantsActivity.handler.sendMessage(message);
      }
      else if ("http_state_timeout".equals(result)) {
        message.what = 8888;
        message.arg1 = 1;
        merchantsActivity.handler.sendMessage(message);
      }
      else if ("http_state_error".equals(result)) {
        message.what = 7777;
        message.arg1 = 1;
        merchantsActivity.handler.sendMessage(message);
      }
      else {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        
        MerchantDetailParser merchantDetailParser = new MerchantDetailParser();
        merchantsActivity.merchantDetail = merchantDetailParser.parse(result);

        try {
        	// A failed logo download is only logged. image keeps whatever it held before, and the
        	// detail is still reported.
        	merchantsActivity.image = ImageLoader.downloadBitmap(merchantsActivity.merchantDetail.getMerchantLogo());
        } catch (Exception e) {
          e.printStackTrace();
        }

        message.setData(bundle);
        message.what = 2;
        merchantsActivity.handler.sendMessage(message);
      }
    } catch (Exception e) {
      // Request or parse failures are logged and reported as an error.
      e.printStackTrace();
      // Any request or parse exception, including one from a null merchantDetail, ends in the same
      // 7777 code as an HTTP error.
      Message errorMessage = new Message();
      errorMessage.what = 7777;
      errorMessage.arg1 = 1;
      merchantsActivity.handler.sendMessage(errorMessage);
    }
  }
}
