/*
 * Looks up information for the typed card number. The number, with spaces removed, is wrapped by
 * BankCardXmlBuilder.buildBankInfoRequest, sent with PluginHttpClient.sendEncryptedRequest, and
 * the reply is posted to activity.handler. Sentinel replies become 1017, 1018, 1016 or 1019. Any
 * other reply becomes message 1002 with the body under "handle_send_data".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

/**
 * 查询银行卡信息 Task
 *
 */
class CardQueryTask implements Runnable {
    final OrderTransactionActivity activity;

    CardQueryTask(OrderTransactionActivity orderTransactionActivity) {
        this.activity = orderTransactionActivity;
    }

    public void run() {
        try {
            // cardNumEdit is read inside the try, unlike in the submit tasks, so a failure while
            // reading it is still reported as 1020.
            ValueHolder h = new ValueHolder(BankCardXmlBuilder.buildBankInfoRequest(ValidateUtils.removeSpaces(this.activity.cardNumEdit.getText().toString())));
            String mess = PluginHttpClient.sendEncryptedRequest((String) h.getValue(), this.activity);
            h = new ValueHolder(mess);
            
            // This chain has no return statements. Each branch is the last statement run executes
            // anyway.
            if ("http_state_error".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1017);
            } else if ("http_state_timeout".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1018);
            } else if ("http_state_nonet".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1016);
            } else if ("".equals(h.getValue())) {
                this.activity.handler.sendEmptyMessage(1019);
            } else {
                Message msg = new Message();
                msg.what = 1002;
                Bundle bundle = new Bundle();
                bundle.putString("handle_send_data", (String) h.getValue());
                msg.setData(bundle);
                this.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any exception here ends the task with code 1020 only.
            this.activity.handler.sendEmptyMessage(1020);
        }
    }
}
