/*
 * Main-thread handler for the user-management screen that receives the codes posted by
 * UserManagerQueryRunnable. Code 1 passes the bind-list reply to the activity. Code 9999 shows a
 * no-network dialog and code 8888 shows a timeout dialog. Code 7777 shows an unknown-error dialog.
 * Messages are ignored unless UserManagerActivity.isForeground is true.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class UserManagerHandler extends Handler
{
  final UserManagerActivity activity;

  UserManagerHandler(UserManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Results posted after the screen leaves the foreground are discarded, so no dialog is shown
    // on a hidden activity.
    if (UserManagerActivity.isForeground)
    {
      Bundle data = message.getData();
      switch (message.what)
      {
      default:
        return;
      case 1:
        // The reply string is wrapped in a ValueHolder before the activity parses it.
        this.activity.handleBindList(new ValueHolder(data.getString("result")));
        return;
      case 9999:
        PluginUiUtils.showConfirmDialog(this.activity, this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName())), "", this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())), "", new UserManagerNetworkErrorDialogListener(this), null, false);
        return;
      case 8888:
        PluginUiUtils.showConfirmDialog(this.activity, this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_timeout", "string", this.activity.getPackageName())), "", this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())), "", new UserManagerTimeoutDialogListener(this), null, false);
        return;
      // Only code 7777 reaches the dialog below; any code not listed returns through default.
      case 7777:
      }
      PluginUiUtils.showConfirmDialog(this.activity, this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName())), "", this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())), "", new UserManagerUnknownErrorDialogListener(this), null, false);
      return;
    }
  }
}
