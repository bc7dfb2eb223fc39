/*
 * Sends a request built by UserLoginXml.build from the order id and order time given at
 * construction, sends it through sendEncryptedRequest, and posts one result to activity.handler.
 * Sentinel replies map to 1017, 1018, 1016 and 1019, any other reply to 1004 with the body under
 * "handle_send_data", and exceptions to 1020. It reads no activity field other than the handler.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.UserLoginXml;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

/**
 * 签到Task
 *
 */
class SignedRequestTask implements Runnable {
    final OrderTransactionActivity activity;
    /**
     * orderId and orderTime are fixed when the task is created, so later changes in the activity
     * do not affect a task that is already built.
     */
    private final String orderId;
    private final String orderTime;

    SignedRequestTask(OrderTransactionActivity orderTransactionActivity, String orderId, String orderTime) {
        this.activity = orderTransactionActivity;
        this.orderId = orderId;
        this.orderTime = orderTime;
    }

    public void run() {
        try {
            // The request is built inside the try, so a failure in UserLoginXml.build is reported
            // as 1020.
            ValueHolder h = new ValueHolder(UserLoginXml.build(this.orderId, this.orderTime));
            
            String mess = PluginHttpClient.sendEncryptedRequest((String) h.getValue(),this.activity);
            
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
                // Code 1004 sets this reply apart from the query and submit replies that share the
                // handler.
                msg.what = 1004;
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
