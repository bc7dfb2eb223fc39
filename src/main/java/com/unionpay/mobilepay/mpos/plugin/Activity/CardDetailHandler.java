/*
 * Dispatches the outcome of the card-delete request on the handler's thread. A message with what 3
 * has its "result" string wrapped in a ValueHolder and passed to handleDeleteResponse. Codes 9999
 * and 10000 both show the no-network prompt, 7777 the unknown-error prompt and 8888 the timeout
 * prompt, each with its own button listener. Processing runs only while the static
 * CardDetailActivity.isForeground flag is true; otherwise the message is dropped and, unlike the
 * add-card handler, nothing records it.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class CardDetailHandler extends Handler {
    final CardDetailActivity activity;
    CardDetailHandler(CardDetailActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        // When the activity is not in the foreground, the message is lost completely; no flag is
        // set for a later refresh.
        if (CardDetailActivity.isForeground) {
            Bundle b = msg.getData();
            // Error codes come from sendEmptyMessage and carry no "result" key, so the holder
            // wraps null; only case 3 uses it.
            ValueHolder h = new ValueHolder(b.getString("result"));
            switch (msg.what) {
                case 3:
                    this.activity.handleDeleteResponse(h);
                    break;
                case 9999:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new CardDetailNetworkDialogListener(this),
                        null,
                        false);
                    break;
                // Same text as 9999, only the listener differs: CardDetailLoadTask posts 9999 for
                // "http_state_error" and 10000 for "http_state_nonet", so both reach the user as a
                // no-network prompt.
                case 10000:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new CardDetailRetryDialogListener(this),
                        null,
                        false);
                    break;
                case 7777:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new CardDetailErrorDialogListener(this),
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
                        new CardDetailTimeoutDialogListener(this),
                        null,
                        false);
                    // Codes without a case fall through the switch with no effect.
                    break;
            }
            // The base Handler.handleMessage has an empty body, so this call adds no behavior.
            super.handleMessage(msg);
        }
    }
}
