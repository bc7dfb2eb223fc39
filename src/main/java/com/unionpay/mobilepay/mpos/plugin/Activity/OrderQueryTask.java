/*
 * Sends a single order check for activity.orderEntity, built by PayXmlBuilder.buildCheckOrderXml
 * and sent with sendEncryptedRequest, and posts one message to activity.handler. Sentinel replies
 * become 1017, 1018, 1016 or 1019, other replies become 1001 with the body under
 * "handle_send_data", and exceptions become 1020. Unlike OrderQueryPollTask, it neither parses the
 * reply nor retries: it passes the raw reply on.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.PayXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

class OrderQueryTask implements Runnable {
    final OrderTransactionActivity activity;

    OrderQueryTask(OrderTransactionActivity orderTransactionActivity) {
        this.activity = orderTransactionActivity;
    }

    public void run() {
        try {
            // orderEntity is read inside the try, so any exception while building the request from
            // it is reported as 1020.
            ValueHolder h = new ValueHolder(PayXmlBuilder.buildCheckOrderXml(this.activity.orderEntity));
            String mess = PluginHttpClient.sendEncryptedRequest((String) h.getValue(), this.activity);
            h = new ValueHolder(mess);
            
            if ("http_state_error".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1017);
                return;
            } else if ("http_state_timeout".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1018);
                return;
            } else if ("http_state_nonet".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1016);
                return;
            } else if ("".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1019);
                return;
            } else {
                Message msg = new Message();
                // Code 1001 sets this one-shot reply apart from the 1104 and 1105 results posted
                // by the polling task.
                msg.what = 1001;
                Bundle bundle = new Bundle();
                bundle.putString("handle_send_data", (String) h.getValue());
                msg.setData(bundle);
                this.activity.handler.sendMessage(msg);
                return;
            }
        } catch (Exception e) {
            this.activity.handler.sendEmptyMessage(1020);
        }
    }
}
