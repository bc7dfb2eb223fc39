/*
 * Dispatches the outcome of the bound-card list request on the handler's thread. A message with
 * what 1 has its "result" string wrapped in a ValueHolder and passed to handleBindListResponse.
 * Codes 9999 and 10000 both show the no-network prompt, 7777 the unknown-error prompt and 8888 the
 * timeout prompt, each with a separate listener. Everything is gated on the static
 * CardManageActivity.isResumed flag; when it is false, the message is dropped without any record.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class CardManageHandler extends Handler {
    final CardManageActivity activity;
    CardManageHandler(CardManageActivity activity) {
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        // When the activity is not resumed, the result, including a successful list, is discarded;
        // nothing asks for a reload later.
        if (CardManageActivity.isResumed) {
            Bundle b = msg.getData();
            // Error codes are sent empty, so "result" is null for them; the holder is built anyway
            // and used only by case 1.
            ValueHolder h = new ValueHolder(b.getString("result"));
            switch (msg.what) {
                case 1:
                    // Only this case reads the payload; the list is parsed and shown by the
                    // activity.
                    this.activity.handleBindListResponse(h);
                    break;
                case 9999:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(
                            this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(
                            this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new CardManageNetworkDialogListener(this),
                        null,
                        false);
                    break;
                // CardManageLoadTask posts 10000 for "http_state_error" and 9999 for
                // "http_state_nonet", the reverse of the card-detail task; both show the same
                // no-network text and differ only in the listener.
                case 10000:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(
                            this.activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(
                            this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new CardManageRetryDialogListener(this),
                        null,
                        false);
                    break;
                case 7777:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(this.activity.getResources().getIdentifier(
                            "plugin_unionpay_prompt_unknownerror", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(this.activity.getResources().getIdentifier(
                            "plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new CardManageErrorDialogListener(this),
                        null,
                        false);
                    break;
                case 8888:
                    PluginUiUtils.showConfirmDialog(
                        this.activity,
                        this.activity.getString(
                            this.activity.getResources().getIdentifier("plugin_unionpay_prompt_timeout", "string", this.activity.getPackageName())),
                        "",
                        this.activity.getString(
                            this.activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.activity.getPackageName())),
                        "",
                        new CardManageTimeoutDialogListener(this),
                        null,
                        false);
                    break;
                // Unknown codes are ignored.
                default:
                    break;
            }
            // The base Handler.handleMessage has an empty body, so this call adds no behavior.
            super.handleMessage(msg);
        }
    }
}
