/*
 * Sends the card-bind query. It builds the request from the trimmed text of mobileEdit, the given
 * phone, a fixed "0" and resultList joined by encryptHelper. It sends the request encrypted,
 * closes alertDialog if it is showing, and posts a code to the activity's handler.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.BankCardXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class QueryCardTask implements Runnable {
    final AddDebitCardActivity activity;
    private final String phone;
    QueryCardTask(AddDebitCardActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    public void run() {
        String pan = this.activity.mobileEdit.getText().toString().trim();
        // The request is built before the try block, so a failure in the builder or the join is
        // not caught here.
        ValueHolder requestHolder = new ValueHolder(BankCardXmlBuilder.buildBindRequest(pan, this.phone, "0", this.activity.encryptHelper.joinList(this.activity.resultList)));
        try {
            ValueHolder responseHolder = new ValueHolder(PluginHttpClient.sendEncryptedRequest((String) requestHolder.getValue(), this.activity));
            // The dismissal is skipped when alertDialog is null or already hidden. There is no
            // finally block, so an exception from the send leaves the dialog open.
            if (!(this.activity.alertDialog == null || !this.activity.alertDialog.isShowing())) {
                this.activity.alertDialog.dismiss();
            }
            // Both the state error and the no-network reply collapse into 9999, so the receiver
            // cannot tell them apart.
            if ("http_state_error".equals(responseHolder.getValue()) || "http_state_nonet".equals(responseHolder.getValue())) {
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
                // Success uses what 2 here, while BindCardTask posts what 1 to the same handler
                // field, so the receiver can tell the two replies apart.
                msg.what = 2;
                this.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // The exception is printed and no message is posted to the handler.
            e.printStackTrace();
        }
    }
}
