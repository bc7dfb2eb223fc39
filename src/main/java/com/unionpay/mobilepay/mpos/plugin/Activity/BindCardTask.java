/*
 * Sends one encrypted request built from three strings and posts its outcome to the add-debit-card
 * activity's handler. The reply is classed by fixed sentinel strings into error codes; any other
 * non-blank body is forwarded for parsing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

class BindCardTask implements Runnable {
    final AddDebitCardActivity activity;
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final Button button;
    BindCardTask(AddDebitCardActivity activity, String firstValue, String secondValue, String thirdValue, Button button) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.button = button;
    }
    public void run() {
        try {
            String response = PluginHttpClient.sendEncryptedRequest(
                RequestXmlBuilder.buildGetMobileMacXml(this.firstValue, this.secondValue, this.thirdValue), this.activity);
            Message msg = new Message();
            // The button is attached before branching, so every posted message, error or success,
            // carries it in obj.
            msg.obj = this.button;
            // Sentinel strings map to 9999 (state error, no network) and 8888 (timeout), a blank
            // reply to 7777, all with arg1 1. Any other body goes out as what 1 under "result".
            if ("http_state_error".equals(response) || "http_state_nonet".equals(response)) {
                msg.what = 9999;
                msg.arg1 = 1;
                this.activity.handler.sendMessage(msg);
            } else if ("http_state_timeout".equals(response)) {
                msg.what = 8888;
                msg.arg1 = 1;
                this.activity.handler.sendMessage(msg);
            } else if (ValidateUtils.isBlank(response)) {
                msg.what = 7777;
                msg.arg1 = 1;
                this.activity.handler.sendMessage(msg);
            } else {
                // Only the success path builds a Bundle, so error messages have no "result" entry.
                Bundle b = new Bundle();
                b.putString("result", response);
                msg.setData(b);
                msg.what = 1;
                this.activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // An exception is printed and no message is posted, so the handler never learns that
            // this request ended.
            e.printStackTrace();
        }
    }
}
