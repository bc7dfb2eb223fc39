/*
 * Turns result messages for the add-card screen into UI actions on the thread this handler is
 * bound to. A message with what 1 carries a "result" string, which is wrapped in a ValueHolder and
 * passed to handleBindResult. Codes 9999, 7777 and 8888 each show a confirm dialog with a
 * no-network, unknown-error or timeout prompt. Code 1999 only raises AppState.needRefresh. While
 * AddCardActivity.resumed is false, no message is dispatched and the same refresh flag is set
 * instead, so the outcome is only recorded for later.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class AddCardHandler extends Handler {
    final AddCardActivity activity;
    AddCardHandler(AddCardActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        // The static resumed flag gates everything: when it is false, the message's code and
        // payload are discarded whatever they are, and only needRefresh is set.
        if (!AddCardActivity.resumed) {
            AppState.needRefresh = true;
        } else {
            Bundle b = msg.getData();
            // Error codes arrive without a "result" key, so the holder wraps null for them; only
            // case 1 reads it.
            ValueHolder h = new ValueHolder(b.getString("result"));
            switch (msg.what) {
                case 1:
                    this.activity.handleBindResult(h);
                    break;
                case 9999:
                    // Dialog texts are looked up by resource name through getIdentifier, so
                    // renaming a string resource breaks the lookup at run time rather than at
                    // compile time.
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new EmptyDialogClickListener(this),
                        null,
                        false);
                    break;
                case 1999:
                    // Code 1999 shows nothing; it only marks that a refresh is needed, as the
                    // not-resumed path does.
                    AppState.needRefresh = true;
                    break;
                case 7777:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new ActivityDialogClickListener(this),
                        null,
                        false);
                    break;
                case 8888:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_timeout", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new DialogListener(this),
                        null,
                        false);
                    // There is no default branch, so any other code is silently ignored.
                    break;
            }
        }
    }
}
