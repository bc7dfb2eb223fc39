/*
 * Background task that requests a verification code. It builds the request XML from the phone
 * number, code and secret, sends it encrypted and posts exactly one message to the activity's
 * handler. The send button travels as obj on every message, so the handler can restore it or count
 * it down.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

class GetMobileMacRequestRunnable
  implements Runnable
{
  final ChangeMobileActivity activity;
  /**
   * The handler casts obj back to this button to re-enable it or to start its countdown.
   */
  private final Button button;
  private final String phoneNumber;
  private final String secret;
  private final String smsCode;
  
  /**
   * Note the parameter order: smsCode comes before secret, unlike the field declarations.
   */
  GetMobileMacRequestRunnable(ChangeMobileActivity activity, String phoneNumber, String smsCode, String secret, Button button)
  {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
    this.smsCode = smsCode;
    this.secret = secret;
    this.button = button;
  }
  
  public void run()
  {
    try
    {
      String str = RequestXmlBuilder.buildGetMobileMacXml(this.phoneNumber, this.smsCode, this.secret);
      str = PluginHttpClient.sendEncryptedRequest(str, this.activity);
      Message message = new Message();
      message.obj = this.button;
      // arg1 1 tells the handler that obj holds this button, which the error branches then
      // re-enable.
      if ("http_state_nonet".equals(str))
      {
        message.what = 9999;
        message.arg1 = 1;
        this.activity.handler.sendMessage(message);
      }
      else if ("http_state_timeout".equals(str))
      {
        message.what = 8888;
        message.arg1 = 1;
        this.activity.handler.sendMessage(message);
      }
      else if ("http_state_error".equals(str))
      {
        message.what = 7777;
        message.arg1 = 1;
        this.activity.handler.sendMessage(message);
      }
      else
      {
        // Unlike the update request, a 5309 body is not special-cased here; it is passed on as
        // what 2 for the handler to parse.
        Bundle bundle = new Bundle();
        bundle.putString("result", str);
        message.setData(bundle);
        message.what = 2;
        this.activity.handler.sendMessage(message);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
