/*
 * Background job that sends the password reset for the activity's username, the joined question
 * list and the new password, then reports the reply to the handler. The transport status strings
 * become codes 9999, 8888 and 7777, sent as empty messages so arg1 stays 0; any other reply goes
 * out as code 4 with the text under "result".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserSecurityXml;

class ResetPasswordRequestTask implements Runnable {
    final FindPasswordActivity activity;
    private final String password;

    ResetPasswordRequestTask(FindPasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        // questionTexts is joined by the secure keyboard when the task runs; the handler clears
        // that list after the reply.
        String resetPasswordPackage = UserSecurityXml
                .buildResetPwd(activity.username, activity.secureKeyboard.joinList(activity.questionTexts), password);
        try {
            String resetPasswordResponse = PluginHttpClient.sendEncryptedRequest(resetPasswordPackage, activity);
            // The loading dialog is dismissed once a reply arrives, before its kind is checked; if
            // the send throws, both the dismissal and the message are skipped.
            activity.loadingDialog.dismiss();
            if ("http_state_nonet".equals(resetPasswordResponse)) {
                activity.handler.sendEmptyMessage(9999);
            } else if ("http_state_timeout".equals(resetPasswordResponse)) {
                activity.handler.sendEmptyMessage(8888);
            } else if ("http_state_error".equals(resetPasswordResponse)) {
                activity.handler.sendEmptyMessage(7777);
            } else {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", resetPasswordResponse);
                message.setData(bundle);
                message.what = 4;
                activity.handler.sendMessage(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
