/*
 * Turns replies from the password-change and code-request workers into UI: dialogs, a re-login
 * screen, or a countdown on the code button. Transport failures become a prompt dialog. It reads
 * and writes the activity's text and phoneNumber fields and its macProgressBar, and it ignores
 * every message while ChangePwdActivity.isVisible is false.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserUpdatePwdEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.parser.UpdatePwdResponseParser;
import com.unionpay.mobilepay.mpos.plugin.util.CountdownButton;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.SmsCodeReader;

/**
 * Main-thread handler for password-change results. what 1 comes from ChangePwdQueryRunnable and
 * what 2 from SendSmsRunnable. 9999 maps "http_state_nonet", 8888 "http_state_timeout" and
 * 7777 "http_state_error".
 */
class ChangePwdHandler extends Handler
{
	final ChangePwdActivity activity;
	ChangePwdHandler(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}

	public void handleMessage(Message msg) {
	      // Messages that arrive while the screen is not visible are dropped, so no dialog is
	      // built on a hidden activity.
	      if (ChangePwdActivity.isVisible)
	      {
	        Bundle data = msg.getData();
	        switch (msg.what)
	        {
	        case 1:
	          // The raw reply is kept in activity.text, and its response code goes into
	          // activity.phoneNumber, which the branches below compare against.
	          activity.text = data.getString("result");
	          Button submitButton = (Button)msg.obj;
	          UserUpdatePwdEntity updatePwdEntity = new UserUpdatePwdEntity();
	          UpdatePwdResponseParser updatePwdParser = new UpdatePwdResponseParser();
	          updatePwdEntity = updatePwdParser.parse(activity.text);
	          activity.phoneNumber = updatePwdEntity.getRespCode();
	          // For 0000 the success dialog is shown; its SuccessDialogListener finishes this
	          // activity through ActivityStack when clicked.
	          if ("0000".equals(activity.phoneNumber))
	          {
	            String successMessage = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_result_success", "string", activity.getPackageName()));
	            String resultTitle = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName()));
	            PluginUiUtils.showConfirmDialog(activity, successMessage, "", resultTitle, "", new SuccessDialogListener(this), null, false);
	          }
	          else if ("5309".equals(activity.phoneNumber))
	          {
	            // For 5309 the re-login screen opens and AppState.reLoginState is marked; case 2
	            // below does the same pair.
	            PluginUiUtils.openReLoginActivity(activity);
	            AppState.reLoginState = 1;
	          } else if ("3022".equals(activity.phoneNumber)) {
	           // For "3022" the result depends on AppState.loginMode: "1" opens re-login, and any
	           // other value opens the custom dialog.
	           if ("1".equals(AppState.loginMode)) {
	              PluginUiUtils.openReLoginActivity(activity);
	            } else
	              PluginUiUtils.openCustomDialog(activity, PluginCustomDialogActivity.TASK_SESSION_CHECK);
	          } else if ("3011".equals(activity.phoneNumber))
	          {
	            String invalidSmsMessage = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_invalidsms", "string", activity.getPackageName()));
	            String resultTitle = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName()));
	            PluginUiUtils.showConfirmDialog(activity, invalidSmsMessage, "", resultTitle, "", new InvalidSmsDialogListener(this), null, false);
	          } else {
	            // Any other code shows the server's own respDesc as the dialog message.
	            String respDesc = updatePwdEntity.getRespDesc();
	            String resultTitle = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName()));
	            PluginUiUtils.showConfirmDialog(activity, respDesc, "", resultTitle, "", new RespDescDialogListener(this), null, false);
	          }
	          break;
	        case 2:
	          activity.text = data.getString("result");
	          // Here msg.obj is the button that SendSmsRunnable carried along, so the branches
	          // below can restore it.
	          Button macButton = (Button)msg.obj;
	          MobileMacParser macParser = new MobileMacParser();
	          GetMobileMacEntity macEntity = macParser.parse(activity.text);
	          activity.phoneNumber = macEntity.getRespCode();
	          if ("0000".equals(activity.phoneNumber)) {
	           // On 0000 the button is made visible again and handed to CountdownButton with 7,
	           // the spinner is hidden, and SmsCodeReader starts watching mobileMacEdit.
	           Toast.makeText(activity, activity.getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_mobileMac_send", "string", activity.getPackageName()), Toast.LENGTH_LONG).show();
	           new CountdownButton().startCountdown(macButton, 7);
	            activity.macProgressBar.setVisibility(View.GONE);
	            macButton.setVisibility(View.VISIBLE);
	            SmsCodeReader.watchEditText(activity, activity.mobileMacEdit);
	          } else if (PluginUiUtils.handleSpecialErrorCode(activity.phoneNumber, activity)) {
	            macButton.setEnabled(true);
	            activity.macProgressBar.setVisibility(View.GONE);
	            macButton.setVisibility(View.VISIBLE);
	          } else if ("5309".equals(activity.phoneNumber))
	          {
	            PluginUiUtils.openReLoginActivity(activity);
	            AppState.reLoginState = 1;
	          } else {
	            activity.macProgressBar.setVisibility(View.GONE);
	            macButton.setVisibility(View.VISIBLE);
	            macButton.setEnabled(true);
	            String respDesc = macEntity.getRespDesc();
	            String resultTitle = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName()));
	            String cancelText = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_cancel", "string", activity.getPackageName()));
	            PluginUiUtils.showConfirmDialog(activity, respDesc, "", resultTitle, cancelText, new ErrorDialogListener(this), null, false);
	          }
	          break;
	        case 9999:
	          // arg1 is 1 only on messages from SendSmsRunnable, which also puts the button in
	          // obj. ChangePwdQueryRunnable uses sendEmptyMessage, leaving arg1 0 and obj null, so
	          // the cast runs only when a button is present.
	          if (msg.arg1 == 1) {
	            Button button = (Button)msg.obj;
	            button.setEnabled(true);
	            button.setVisibility(View.VISIBLE);
	            activity.macProgressBar.setVisibility(View.GONE);
	          }
	          // Each transport failure gets a confirm dialog under the submit-result title,
	          // whichever request failed.
	          String noNetworkMessage = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", activity.getPackageName()));
	          String noNetworkTitle = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName()));
	          PluginUiUtils.showConfirmDialog(activity, noNetworkMessage, "", noNetworkTitle, "", new NoNetworkDialogListener(this), null, false);
	          break;
	        case 8888:
	          // Same arg1 guard as the no-network case: the button and spinner are restored only
	          // for the code request.
	          if (msg.arg1 == 1) {
	            Button button = (Button)msg.obj;
	            button.setEnabled(true);
	            button.setVisibility(View.VISIBLE);
	            activity.macProgressBar.setVisibility(View.GONE);
	          }
	          String timeoutMessage = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_prompt_timeout", "string", activity.getPackageName()));
	          String timeoutTitle = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName()));
	          PluginUiUtils.showConfirmDialog(activity, timeoutMessage, "", timeoutTitle, "", new TimeoutDialogListener(this), null, false);
	          break;
	        case 7777:
	          // Same arg1 guard again, here before the unknown-error prompt.
	          if (msg.arg1 == 1) {
	            Button button = (Button)msg.obj;
	            button.setEnabled(true);
	            button.setVisibility(View.VISIBLE);
	            activity.macProgressBar.setVisibility(View.GONE);
	          }
	          String unknownErrorMessage = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", activity.getPackageName()));
	          String unknownErrorTitle = activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName()));
	          PluginUiUtils.showConfirmDialog(activity, unknownErrorMessage, "", unknownErrorTitle, "", new UnknownErrorDialogListener(this), null, false);
	        }
	      }
	    }
	 
}
