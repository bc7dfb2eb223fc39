/*
 * Asks for a verification code. It builds request XML from the card number, phone number and
 * account id, and sends it encrypted through PluginHttpClient. It then posts one message that
 * carries the response text plus a ValidateCodeData holding the code button, progress bar and
 * countdown, so the handler can update them.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

/**
 * Runs off the UI thread. It requests a verification code and posts the outcome to the activity's
 * handler, which does all view updates.
 */
class ValidateCodeTask
  implements Runnable
{
  private final String accountId;
  private final Button codeButton;
  /**
   * Copied unchanged into codeData.countDownTask for the handler.
   */
  private final int countDownSeconds;
  private final String phoneNumber;
  private final ProgressBar progressBar;
  final OrderTransactionActivity activity;
  private final String cardNumber;
  
  ValidateCodeTask(OrderTransactionActivity activity, String cardNumber, String phoneNumber, String accountId, Button codeButton, ProgressBar progressBar, int countDownSeconds)
  {
    this.activity = activity;
    this.cardNumber = cardNumber;
    this.phoneNumber = phoneNumber;
    this.accountId = accountId;
    this.codeButton = codeButton;
    this.progressBar = progressBar;
    this.countDownSeconds = countDownSeconds;
  }
  
  @Override
  public void run()
  {
    try
    {
      ValueHolder requestHolder = new ValueHolder(RequestXmlBuilder.buildGetMobileMacXml(cardNumber, phoneNumber, accountId));
      ValueHolder responseHolder = new ValueHolder(PluginHttpClient.sendEncryptedRequest((String)requestHolder.getValue(), activity));
      Message message = new Message();
      Bundle bundle = new Bundle();
      // The raw response is stored even when it is a failure marker, such as "http_state_timeout".
      bundle.putString("handle_send_data", (String)responseHolder.getValue());
      message.setData(bundle);
      
      ValidateCodeData codeData = new ValidateCodeData(activity);
      codeData.codeBtn = codeButton;
      codeData.codePro = progressBar;
      codeData.countDownTask = countDownSeconds;
      message.obj = codeData;
      
      // Map the HTTP outcome to the matching handler message
      if ("http_state_error".equals(responseHolder.getValue()))
      {
        // The markers are checked in order: error gives 1017, timeout 1018, no network 1016, and
        // an empty response 1019. Each sets arg1 to 1101.
        message.what = 1017;
        message.arg1 = 1101;
        activity.handler.sendMessage(message);
      }
      else if ("http_state_timeout".equals(responseHolder.getValue()))
      {
        message.what = 1018;
        message.arg1 = 1101;
        activity.handler.sendMessage(message);
      }
      else if ("http_state_nonet".equals(responseHolder.getValue()))
      {
        message.what = 1016;
        message.arg1 = 1101;
        activity.handler.sendMessage(message);
      }
      else if ("".equals(responseHolder.getValue()))
      {
        message.what = 1019;
        message.arg1 = 1101;
        activity.handler.sendMessage(message);
      }
      else
      {
        // Any other text counts as a real response. It is sent as 1009 with arg1 left at 0.
        message.what = 1009;
        activity.handler.sendMessage(message);
      }
    }
    catch (Exception ex)
    {
      // Any exception from building, sending or wrapping ends up here. This message has no obj, so
      // the handler gets no button or progress bar to restore.
      activity.handler.sendEmptyMessage(1020);
    }
  }
}
