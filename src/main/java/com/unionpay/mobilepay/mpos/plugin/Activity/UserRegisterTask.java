/*
 * Registration request for RegisterActivity. It builds the request XML from the values fixed at
 * construction and the password the activity's keypad currently holds, then sends it encrypted. It
 * dismisses the loading dialog and posts the outcome to the activity's handler. Exactly one
 * message is posted per run, unless an exception occurs.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RegisterPhoneXml;

/**
 * Runs the registration request off the UI thread and reports the outcome to the activity's
 * handler as a message.
 */
class UserRegisterTask
  implements Runnable
{
  /**
   * Supplies the keypad, passwordList, loadingDialog and handler that run() reads. The password is
   * read when run() executes, not at construction.
   */
  final RegisterActivity activity;
  private final String loginName;
  private final String mobileMac;
  private final String secureQuestion;
  private final String secureAnswer;

  UserRegisterTask(RegisterActivity activity, String loginName, String mobileMac, String secureQuestion, String secureAnswer)
  {
    this.activity = activity;
    this.loginName = loginName;
    this.mobileMac = mobileMac;
    this.secureQuestion = secureQuestion;
    this.secureAnswer = secureAnswer;
  }

  @Override
  public void run()
  {
    // The password is the keypad's encrypted entry; the email is not asked for on this screen.
    String requestXml = RegisterPhoneXml.build(this.loginName, this.activity.passwordKeyboard.joinList(this.activity.passwordList), this.mobileMac, "", this.secureQuestion, this.secureAnswer);
    // Only a fixed marker is logged for the request, not requestXml itself.
    Logger.logTagged("registerPostXml", "-----------》注册请求");
    try
    {
      // The result is either the server reply or one of the http_state_ marker strings compared
      // below.
      String responseXml = PluginHttpClient.sendEncryptedRequest(requestXml, this.activity);
      Logger.logTagged("registerRespXml", responseXml.toString() + "-----------》注册请求");
      // The loading dialog is dismissed as soon as any response string arrives, before it is
      // classified, so the failure codes below also close it.
      this.activity.loadingDialog.dismiss();
      // Transport failures are reported to the handler as error codes
      if ("http_state_nonet".equals(responseXml))
      {
        // Codes used: 9999 for no network, 8888 for a timeout, 6666 for a general error. Each
        // branch returns before the result message is built.
        this.activity.handler.sendEmptyMessage(9999);
        return;
      }
      if ("http_state_timeout".equals(responseXml))
      {
        this.activity.handler.sendEmptyMessage(8888);
        return;
      }
      if ("http_state_error".equals(responseXml))
      {
        this.activity.handler.sendEmptyMessage(6666);
        return;
      }
      // Any string other than the three transport markers is passed on as the server reply, with
      // what 0 and the "result" key.
      Message message = new Message();
      Bundle bundle = new Bundle();
      bundle.putString("result", responseXml);
      message.setData(bundle);
      message.what = 0;
      // sendMessage queues the message on the handler's looper, so the activity handles the reply
      // on that thread rather than on this one.
      this.activity.handler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      // An exception here, including a null response at toString, means the handler gets no
      // message.
      e.printStackTrace();
    }
  }
}
