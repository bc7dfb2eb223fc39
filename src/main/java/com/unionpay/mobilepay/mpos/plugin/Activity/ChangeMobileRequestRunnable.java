/*
 * Background task that builds the update-mobile request from the encryptor's joined items, the new
 * number and the verification code, sends it encrypted and reports the outcome to the activity's
 * handler. Transport failures map to 9999, 8888 and 7777 as empty messages; any other response
 * goes out as what 1 under the "result" key.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserAccountXmlBuilder;

class ChangeMobileRequestRunnable
  implements Runnable
{
  final ChangeMobileActivity activity;
  
  ChangeMobileRequestRunnable(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    Message message;
    Bundle bundle;
    try
    {
      String str = UserAccountXmlBuilder.buildUpdateMobileRequest(this.activity.encryptor.joinList(this.activity.items), this.activity.newMobileEdit.getText().toString(), this.activity.macEdit.getText().toString());
      str = PluginHttpClient.sendEncryptedRequest(str, this.activity);
      // The loading dialog is dismissed before any result is posted, so it is gone whichever
      // message follows.
      this.activity.loadingDialog.dismiss();
      if ("http_state_nonet".equals(str)) {
        this.activity.handler.sendEmptyMessage(9999);
      } else if ("http_state_timeout".equals(str)) {
        this.activity.handler.sendEmptyMessage(8888);
      } else if ("http_state_error".equals(str)) {
        this.activity.handler.sendEmptyMessage(7777);
      } else if ("5309".equals(str)) {
        this.activity.handler.sendEmptyMessage(5309);
      } else {
        message = new Message();
        bundle = new Bundle();
        bundle.putString("result", str);
        message.setData(bundle);
        message.what = 1;
        this.activity.handler.sendMessage(message);
      }
    }
    catch (Exception exception)
    {
      // On an exception the stack trace is only printed and no message reaches the handler.
      exception.printStackTrace();
    }
  }
}
