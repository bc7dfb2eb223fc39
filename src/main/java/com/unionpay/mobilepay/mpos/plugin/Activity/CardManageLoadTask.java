/*
 * Loads the list of bound cards. It builds the list request, sends it encrypted, closes
 * loadingDialog and posts a code to the activity's handler, which CardManageHandler's cases cover,
 * with a "result" body on success.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class CardManageLoadTask implements Runnable {
    final CardManageActivity activity;
    CardManageLoadTask(CardManageActivity activity) {
        this.activity = activity;
    }
    public void run() {
        // The request is built before the try block, so an exception from the builder escapes run
        // and skips the finally dismissal.
        ValueHolder holder = new ValueHolder(BankCardXmlBuilder.buildBindListRequest());
        try {
            ValueHolder responseHolder = new ValueHolder(PluginHttpClient.sendEncryptedRequest((String) holder.getValue(), this.activity));
            // Dismissed before the message is posted and again in finally, so the dialog also
            // closes when the send throws.
            this.activity.loadingDialog.dismiss();
            if ("http_state_error".equals(responseHolder.getValue())) {
                // State errors use 10000 here and no network 9999; timeouts use 8888, blank bodies
                // 7777, and other bodies go out as what 1.
                this.activity.handler.sendEmptyMessage(10000);
            } else if ("http_state_nonet".equals(responseHolder.getValue())) {
                this.activity.handler.sendEmptyMessage(9999);
            } else if ("http_state_timeout".equals(responseHolder.getValue())) {
                this.activity.handler.sendEmptyMessage(8888);
            } else if (ValidateUtils.isBlank((String) responseHolder.getValue())) {
                this.activity.handler.sendEmptyMessage(7777);
            } else {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("result", (String) responseHolder.getValue());
                msg.setData(b);
                msg.what = 1;
                this.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // The exception is printed and no message is posted, so the list screen shows no error
            // prompt.
            e.printStackTrace();
        } finally {
            this.activity.loadingDialog.dismiss();
        }
    }
}
