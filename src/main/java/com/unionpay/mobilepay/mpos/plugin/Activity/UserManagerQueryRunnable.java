/*
 * Runs the bind-list request for the user-management screen off the main thread and reports the
 * outcome to the activity's handler. The loading dialog is dismissed once the request returns.
 * Transport sentinels become the codes 9999, 8888 and 7777, and any other reply is sent as code 1
 * with the text under the "result" key.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;

class UserManagerQueryRunnable
  implements Runnable
{
  final UserManagerActivity activity;

  UserManagerQueryRunnable(UserManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      // The request blocks this thread until PluginHttpClient returns either a reply or one of the
      // sentinel strings.
      ValueHolder response = new ValueHolder(PluginHttpClient.sendEncryptedRequest(BankCardXmlBuilder.buildBindListRequest(), this.activity));
      // The loading dialog is dismissed before the result is checked, so it closes for success and
      // for failure alike; an exception thrown by the request skips this step.
      this.activity.loadingDialog.dismiss();
      // Transport failures are reported to the handler as error codes
      if ("http_state_nonet".equals(response.getValue()))
      {
        this.activity.handler.sendEmptyMessage(9999);
        return;
      }
      if ("http_state_timeout".equals(response.getValue()))
      {
        this.activity.handler.sendEmptyMessage(8888);
        return;
      }
      if ("http_state_error".equals(response.getValue()))
      {
        this.activity.handler.sendEmptyMessage(7777);
        return;
      }
      // The reply travels in the Bundle under "result", which is the key UserManagerHandler reads
      // for code 1.
      Message message = new Message();
      Bundle bundle = new Bundle();
      bundle.putString("result", (String)response.getValue());
      message.setData(bundle);
      message.what = 1;
      this.activity.handler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
