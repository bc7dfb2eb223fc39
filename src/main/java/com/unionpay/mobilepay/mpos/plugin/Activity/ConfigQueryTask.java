/*
 * Requests the list built by BankCardXmlBuilder.buildBindListRequest, which takes no arguments, so
 * run reads nothing from the activity except its handler. The request goes through
 * sendEncryptedRequest. Sentinel replies become 1017, 1018, 1016 or 1019, any other reply becomes
 * message 1005 with the body under "handle_send_data", and an exception becomes 1020.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

/**
 * 查询绑定卡列表 Task
 *
 */
class ConfigQueryTask implements Runnable {
    final OrderTransactionActivity activity;

    ConfigQueryTask(OrderTransactionActivity orderTransactionActivity) {
        this.activity = orderTransactionActivity;
    }

    public void run() {
        try {
            // The request is built inside the try, so an exception from the XML builder is also
            // reported as 1020.
            ValueHolder h = new ValueHolder(BankCardXmlBuilder.buildBindListRequest());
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
                // Code 1005 sets this reply apart from the card query (1002) and order query
                // (1001) replies posted to the same handler.
                Message msg = new Message();
                msg.what = 1005;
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
