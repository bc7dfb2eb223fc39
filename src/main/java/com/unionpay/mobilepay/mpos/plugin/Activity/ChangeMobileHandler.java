/*
 * Turns the results of the two request runnables into UI updates for ChangeMobileActivity. Message
 * what 1 carries the update-mobile response from ChangeMobileRequestRunnable, and what 2 carries
 * the verification-code response from GetMobileMacRequestRunnable, each as raw text under the
 * "result" key. Codes 7777, 8888 and 9999 report an HTTP error, a timeout and no network. Each
 * response is parsed and its response code is stored in the activity's currentMobile field; that
 * code selects a success dialog, re-login, a session check or an error dialog. When arg1 is 1, obj
 * is the send button, which the error branches restore.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.UpdateMobileNumberEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileNumberChangeParser;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

class ChangeMobileHandler
  extends Handler
{
  /**
   * Activity whose views and fields every branch reads and writes; HandlerSuccessDialogListener
   * reaches the activity through this field.
   */
  final ChangeMobileActivity activity;
  
  ChangeMobileHandler(ChangeMobileActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Dispatches on msg.what, and each case ends with break, so one message produces at most one
   * dialog or navigation.
   */
  public void handleMessage(Message msg)
  {
    // Messages are ignored unless the activity flag is set
    if (!ChangeMobileActivity.isResumed) {
      return;
    }
    // Only what 1 and 2 carry data; the error codes arrive with an empty bundle.
    Bundle bundle = msg.getData();
    switch (msg.what)
    {
    case 1: 
    {
      // The raw response text is kept in smsCode and replaces whatever it held before.
      this.activity.smsCode = bundle.getString("result");
      new UpdateMobileNumberEntity();
      UpdateMobileNumberEntity updateMobileNumberEntity = new MobileNumberChangeParser().parse(this.activity.smsCode);
      // currentMobile receives the response code, not a phone number; every check below compares
      // against it.
      this.activity.currentMobile = updateMobileNumberEntity.getRespCode();
      // On 0000 the new number from the response is stored in the shared user info before the
      // success dialog opens; confirming that dialog finishes this activity.
      if ("0000".equals(this.activity.currentMobile))
      {
        // String.valueOf turns a null number into the text "null" rather than throwing.
        AppState.userInfo.setMobileNumber(new StringBuilder(String.valueOf(updateMobileNumberEntity.getNewMobileNumber())).toString());
        String message = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changemobile_result_success", "string", this.activity.getPackageName()));
        String okText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName()));
        String cancelText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_cancel", "string", this.activity.getPackageName()));
        PluginUiUtils.showConfirmDialog(this.activity, message, "", okText, cancelText, new HandlerSuccessDialogListener(this), null, false);
        break;
      }
      // With 3022, login mode "1" goes to re-login. Any other mode opens the custom dialog with the
      // session-check task.
      if ("3022".equals(this.activity.currentMobile))
      {
        if ("1".equals(AppState.loginMode))
        {
          PluginUiUtils.openReLoginActivity(this.activity);
          break;
        }
        PluginUiUtils.openCustomDialog(this.activity, PluginCustomDialogActivity.TASK_SESSION_CHECK);
        break;
      }
      // 5309 always leads to re-login, whatever the login mode, and sets reLoginState to 1 after
      // starting it.
      if ("5309".equals(this.activity.currentMobile))
      {
        PluginUiUtils.openReLoginActivity(this.activity);
        AppState.reLoginState = 1;
        break;
      }
      // 3011 shows the invalid-code message from resources instead of the description sent in the
      // response.
      if ("3011".equals(this.activity.currentMobile))
      {
        String message = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_invalidsms", "string", this.activity.getPackageName()));
        String okText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName()));
        String cancelText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_cancel", "string", this.activity.getPackageName()));
        PluginUiUtils.showConfirmDialog(this.activity, message, "", okText, cancelText, new HandlerInvalidSmsDialogListener(this), null, false);
        break;
      }
      // Any other code shows the description text taken from the response itself.
      String message = updateMobileNumberEntity.getRespDesc();
      String okText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName()));
      String cancelText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_cancel", "string", this.activity.getPackageName()));
      PluginUiUtils.showConfirmDialog(this.activity, message, "", okText, cancelText, new HandlerResultDialogListener(this), null, false);
      break;
    }
    case 2: 
    {
      this.activity.smsCode = bundle.getString("result");
      // obj is the Button that GetMobileMacRequestRunnable attached, so this case expects a
      // message built by that runnable.
      Button button = (Button)msg.obj;
      GetMobileMacEntity getMobileMacEntity = new MobileMacParser().parse(this.activity.smsCode);
      this.activity.currentMobile = getMobileMacEntity.getRespCode();
      // On success the button stays visible and starts a countdown, and the progress view is
      // hidden.
      if ("0000".equals(this.activity.currentMobile))
      {
        // The message is passed as a resource id.
        Toast.makeText(this.activity, this.activity.getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_mobileMac_send", "string", this.activity.getPackageName()), Toast.LENGTH_LONG).show();
        new com.unionpay.mobilepay.mpos.plugin.util.CountdownButton().startCountdown(button, 2);
        this.activity.macProgress.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        break;
      }
      // If PluginUiUtils.handleSpecialErrorCode returns true for the code, this branch only
      // re-enables the button and hides the progress view, with no dialog.
      if (PluginUiUtils.handleSpecialErrorCode(this.activity.currentMobile, this.activity))
      {
        button.setTextColor(Color.parseColor("#4c596e"));
        button.setEnabled(true);
        this.activity.macProgress.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        break;
      }
      // 5309 is tested after the helper, so it is reached here only when the helper returned false
      // for it.
      if ("5309".equals(this.activity.currentMobile))
      {
        PluginUiUtils.openReLoginActivity(this.activity);
        AppState.reLoginState = 1;
        break;
      }
      // Other failures show the response description and restore the button, so the user can
      // request a code again.
      String message = getMobileMacEntity.getRespDesc();
      String okText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName()));
      String cancelText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_cancel", "string", this.activity.getPackageName()));
      PluginUiUtils.showConfirmDialog(this.activity, message, "", okText, cancelText, new HandlerMacFailureDialogListener(this), null, false);
      this.activity.macProgress.setVisibility(View.GONE);
      button.setVisibility(View.VISIBLE);
      button.setTextColor(Color.parseColor("#4c596e"));
      button.setEnabled(true);
      break;
    }
    case 7777: 
    {
      // arg1 1 marks a failure from the code request, and only then is obj a Button, so this check
      // guards the cast. ChangeMobileRequestRunnable sends empty messages, which leave arg1 at 0.
      if (msg.arg1 == 1)
      {
        Button button = (Button)msg.obj;
        button.setTextColor(Color.parseColor("#4c596e"));
        button.setEnabled(true);
        button.setVisibility(View.VISIBLE);
        this.activity.macProgress.setVisibility(View.GONE);
      }
      String message = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName()));
      String okText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName()));
      // An empty cancel text is passed here, unlike the response dialogs above.
      PluginUiUtils.showConfirmDialog(this.activity, message, "", okText, "", new HandlerUnknownErrorDialogListener(this), null, false);
      break;
    }
    case 8888: 
    {
      // Same button restore as for 7777, followed by the timeout message.
      if (msg.arg1 == 1)
      {
        Button button = (Button)msg.obj;
        button.setTextColor(Color.parseColor("#4c596e"));
        button.setEnabled(true);
        button.setVisibility(View.VISIBLE);
        this.activity.macProgress.setVisibility(View.GONE);
      }
      String message = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_timeout", "string", this.activity.getPackageName()));
      String okText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName()));
      PluginUiUtils.showConfirmDialog(this.activity, message, "", okText, "", new HandlerTimeoutDialogListener(this), null, false);
      break;
    }
    case 9999: 
    {
      // Same button restore, followed by the no-network message.
      if (msg.arg1 == 1)
      {
        Button button = (Button)msg.obj;
        button.setTextColor(Color.parseColor("#4c596e"));
        button.setEnabled(true);
        button.setVisibility(View.VISIBLE);
        this.activity.macProgress.setVisibility(View.GONE);
      }
      String message = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName()));
      String okText = this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName()));
      PluginUiUtils.showConfirmDialog(this.activity, message, "", okText, "", new HandlerNetworkErrorDialogListener(this), null, false);
      break;
    }
    // Any other what value is ignored.
    default: 
      break;
    }
  }
}
