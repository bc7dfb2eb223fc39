/*
 * Runs the card-delete request. It builds the request XML, sends it encrypted, closes the
 * activity's progress dialog, and posts a code to unbindHandler that matches the cases
 * CardDetailHandler switches on.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class CardDetailLoadTask implements Runnable {
    final CardDetailActivity activity;
    CardDetailLoadTask(CardDetailActivity activity) {
        this.activity = activity;
    }
    public void run() {
        // The request is built outside the try block, so an exception while building it is not
        // caught here and the dialog is not dismissed by the finally block.
        ValueHolder holder = new ValueHolder(BankCardXmlBuilder.buildDeleteRequest());
        try {
            ValueHolder responseHolder = new ValueHolder(PluginHttpClient.sendEncryptedRequest((String) holder.getValue(), this.activity));
            // Closed as soon as the reply arrives, before the result is posted, and again in
            // finally so that it also closes when the send throws.
            this.activity.dialog.dismiss();
            // 9999 is a state error, 10000 no network and 8888 a timeout; blank bodies become 7777, otherwise what 3
            // carries the body under "result".
            if ("http_state_error".equals(responseHolder.getValue())) {
                this.activity.unbindHandler.sendEmptyMessage(9999);
            } else if ("http_state_nonet".equals(responseHolder.getValue())) {
                this.activity.unbindHandler.sendEmptyMessage(10000);
            } else if ("http_state_timeout".equals(responseHolder.getValue())) {
                this.activity.unbindHandler.sendEmptyMessage(8888);
            } else if (ValidateUtils.isBlank((String) responseHolder.getValue())) {
                this.activity.unbindHandler.sendEmptyMessage(7777);
            } else {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("result", (String) responseHolder.getValue());
                msg.setData(b);
                msg.what = 3;
                this.activity.unbindHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // The exception is printed and no message is posted, so the screen receives no error
            // prompt.
            e.printStackTrace();
        } finally {
            this.activity.dialog.dismiss();
        }
    }
}
