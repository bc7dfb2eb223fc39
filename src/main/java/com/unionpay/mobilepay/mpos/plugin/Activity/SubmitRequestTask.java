package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserLoginXml;

/**
 * Builds the login XML from both strings, sends it encrypted, dismisses the loading dialog and
 * maps the reply to a loginHandler code.
 */
class SubmitRequestTask implements Runnable {
    final ReLoginActivity activity;
    private final String first;
    private final String second;

    SubmitRequestTask(ReLoginActivity activity, String str, String str2) {
        this.activity = activity;
        this.first = str;
        this.second = str2;
    }

    public void run() {
        String str = UserLoginXml.build(this.first, this.second);
        try {
            String str2 = PluginHttpClient.sendEncryptedRequest(str, this.activity);
            this.activity.loadingDialog.dismiss();
            Message message;
            // Transport failures map to 9999 no network, 8888 timeout, 7777 error; any other reply
            // goes as code 3 with the raw text under "result".
            if ("http_state_nonet".equals(str2)) {
                this.activity.loginHandler.sendEmptyMessage(9999);
            } else if ("http_state_timeout".equals(str2)) {
                this.activity.loginHandler.sendEmptyMessage(8888);
            } else if ("http_state_error".equals(str2)) {
                this.activity.loginHandler.sendEmptyMessage(7777);
            } else {
                message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", str2);
                message.setData(bundle);
                message.what = 3;
                this.activity.loginHandler.sendMessage(message);
            }
        } catch (Exception e) {
            // If sending throws, the loading dialog stays up and no message is sent.
            e.printStackTrace();
        }
    }
}
