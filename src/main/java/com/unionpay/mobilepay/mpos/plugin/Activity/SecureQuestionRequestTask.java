/*
 * Background job for the first recovery step. It builds the request for the activity's username
 * with the given type and secure answer, sends it, and posts the reply to the handler. The
 * transport status strings go out as empty messages 9999, 8888 and 7777. Any other reply goes out
 * as code 3 with the text under "result", and on success the handler then opens the second page.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserSecurityXml;

class SecureQuestionRequestTask implements Runnable {
    final FindPasswordActivity activity;
    private final String secureAnswer;
    private final String type;

    SecureQuestionRequestTask(FindPasswordActivity activity, String type, String secureAnswer) {
        this.activity = activity;
        this.type = type;
        this.secureAnswer = secureAnswer;
    }

    @Override
    public void run() {
        // username is read from the activity when the task runs, not when it is created.
        String secureQuestionPackage = UserSecurityXml.buildGetSecureQuestion(activity.username, type, secureAnswer);
        Logger.logTagged("repwdXml", new StringBuilder(String.valueOf(secureQuestionPackage.toString())).append("----》获取安全问题")
                .toString());
        try {
            String secureQuestionResponse = PluginHttpClient.sendEncryptedRequest(secureQuestionPackage, activity);
            Logger.logTagged("respxml",
                    new StringBuilder(String.valueOf(secureQuestionResponse)).append("-------->获取安全问题返回结果")
                            .toString());
            // The dismissal comes before the reply is classified, so the loading dialog also
            // closes on failures; if the send throws, the dialog stays open and no message is
            // sent.
            activity.loadingDialog.dismiss();
            if ("http_state_nonet".equals(secureQuestionResponse)) {
                activity.handler.sendEmptyMessage(9999);
            } else if ("http_state_timeout".equals(secureQuestionResponse)) {
                activity.handler.sendEmptyMessage(8888);
            } else if ("http_state_error".equals(secureQuestionResponse)) {
                activity.handler.sendEmptyMessage(7777);
            } else {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", secureQuestionResponse);
                message.setData(bundle);
                message.what = 3;
                activity.handler.sendMessage(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
