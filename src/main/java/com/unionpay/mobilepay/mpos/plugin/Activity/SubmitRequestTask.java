/*
 * Background job that builds a login request from the user name and password, sends it encrypted,
 * and reports to the activity's loginHandler. Transport failures map to 9999 (no network), 8888
 * (timeout) and 7777 (error). Any other reply is passed as the "result" string of a code 3
 * message, which ResponseHandler counts and hands to handleLoginResponse.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserLoginXml;

class SubmitRequestTask implements Runnable {
    final ReLoginActivity activity;
    private final String userName;
    private final String password;

    SubmitRequestTask(ReLoginActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    public void run() {
        // The request is built outside the try, so an exception from UserLoginXml.build propagates
        // out of run.
        String request = UserLoginXml.build(this.userName, this.password);
        try {
            String reply = PluginHttpClient.sendEncryptedRequest(request, this.activity);
            // The loading dialog is dismissed from this worker thread once a reply arrives,
            // whatever its kind. If sending throws, the dismiss is skipped and no message is
            // posted.
            this.activity.loadingDialog.dismiss();
            Message message;
            if ("http_state_nonet".equals(reply)) {
                this.activity.loginHandler.sendEmptyMessage(9999);
            } else if ("http_state_timeout".equals(reply)) {
                this.activity.loginHandler.sendEmptyMessage(8888);
            } else if ("http_state_error".equals(reply)) {
                this.activity.loginHandler.sendEmptyMessage(7777);
            } else {
                message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", reply);
                message.setData(bundle);
                message.what = 3;
                this.activity.loginHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
