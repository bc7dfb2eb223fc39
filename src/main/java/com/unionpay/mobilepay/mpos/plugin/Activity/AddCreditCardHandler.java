/*
 * Handles main-thread messages for the add-credit-card screen and turns each result code into a UI
 * change. Codes 7777, 8888 and 9999 show an error dialog. Code 2 hands the bind result to the
 * activity. Code 1 handles the reply to an SMS verification code request. Work is done only while
 * AddCreditCardActivity.isForeground is true, so messages that arrive after the screen is hidden
 * are dropped. Shared activity fields are read and written directly: pendingCode, cardNumber,
 * macProgressBar and mobileMacInput.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.util.CountdownButton;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.SmsCodeReader;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class AddCreditCardHandler extends Handler
{
  /**
   * The activity whose views and fields every case reads and updates.
   */
  final AddCreditCardActivity activity;

  AddCreditCardHandler(AddCreditCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Messages that arrive while the screen is not in the foreground are dropped without any UI
    // work.
    if (AddCreditCardActivity.isForeground)
    {
      // Message.getData creates an empty Bundle when none was set, so messages sent with no data
      // reach this point with a null "result".
      Bundle data = message.getData();
      ValueHolder result = new ValueHolder(data.getString("result"));
      switch (message.what)
      {
      default:
        return;
      // arg1 == 1 means message.obj is the button that sent the request; it is enabled and shown
      // again and the spinner is hidden before the error dialog opens.
      case 7777:
        if (message.arg1 == 1)
        {
          ((Button)message.obj).setEnabled(true);
          ((Button)message.obj).setVisibility(View.VISIBLE);
          this.activity.macProgressBar.setVisibility(View.GONE);
        }
        // All three error dialogs use the same button-label resource and differ only in the prompt
        // text and the listener attached to them.
        PluginUiUtils.showConfirmDialog(this.activity, this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName())), "", this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())), "", new UnknownErrorRetryListener(this), null, false);
        return;
      case 8888:
        if (message.arg1 == 1)
        {
          ((Button)message.obj).setEnabled(true);
          ((Button)message.obj).setVisibility(View.VISIBLE);
          this.activity.macProgressBar.setVisibility(View.GONE);
        }
        PluginUiUtils.showConfirmDialog(this.activity, this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_timeout", "string", this.activity.getPackageName())), "", this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())), "", new TimeoutRetryListener(this), null, false);
        return;
      case 9999:
        if (message.arg1 == 1)
        {
          ((Button)message.obj).setEnabled(true);
          ((Button)message.obj).setVisibility(View.VISIBLE);
          this.activity.macProgressBar.setVisibility(View.GONE);
        }
        PluginUiUtils.showConfirmDialog(this.activity, this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName())), "", this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())), "", new NoNetworkRetryListener(this), null, false);
        return;
      // Case 2 passes the raw result, wrapped in a ValueHolder, to the activity and does nothing
      // else here.
      case 2:
        this.activity.handleBindResult(result);
        return;
      // Case 1 has no body and falls out of the switch to the code below; every other code returns
      // inside the switch.
      case 1:
      }
      // SMS verification code request answered
      this.activity.pendingCode = data.getString("result");
      Button button = (Button)message.obj;
      // The server reply is parsed, and its response code is kept in cardNumber, which the checks
      // below then compare.
      GetMobileMacEntity macEntity = new MobileMacParser().parse(this.activity.pendingCode);
      this.activity.cardNumber = macEntity.getRespCode();
      // Example: a response code of "0000" shows the sent toast, starts a 5-step countdown on the
      // button, hides the spinner and watches the code input for an incoming SMS.
      if ("0000".equals(this.activity.cardNumber))
      {
        Toast.makeText(this.activity, this.activity.getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_mobileMac_send", "string", this.activity.getPackageName()), Toast.LENGTH_LONG).show();
        new CountdownButton().startCountdown(button, 5);
        this.activity.macProgressBar.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        SmsCodeReader.watchEditText(this.activity, this.activity.mobileMacInput);
        return;
      }
      // When PluginUiUtils handles the code itself, the button is only restored and no dialog is
      // shown here.
      if (PluginUiUtils.handleSpecialErrorCode(this.activity.cardNumber, this.activity))
      {
        button.setEnabled(true);
        this.activity.macProgressBar.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        return;
      }
      // "5309" opens the re-login screen and sets reLoginState to 1; the button and progress bar
      // are left as they are.
      if ("5309".equals(this.activity.cardNumber))
      {
        PluginUiUtils.openReLoginActivity(this.activity);
        AppState.reLoginState = 1;
        return;
      }
      // Any other code shows the server's own description, with confirm and cancel buttons; the
      // button and spinner are then restored so the user can request a code again.
      PluginUiUtils.showConfirmDialog(this.activity, macEntity.getRespDesc(), "", this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())), this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_cancel", "string", this.activity.getPackageName())), new SendFailedListener(this), null, false);
      this.activity.macProgressBar.setVisibility(View.GONE);
      button.setVisibility(View.VISIBLE);
      button.setEnabled(true);
    }
  }
}
