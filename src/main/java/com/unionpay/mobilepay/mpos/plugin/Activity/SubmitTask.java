/*
 * Submits the feedback and reports the outcome to the activity's handler. It builds a request with
 * UserFeedbackXml from the trimmed contentText and contentEdit, sends it encrypted with
 * PluginHttpClient, and dismisses the loading dialog. It then posts either a status code or the
 * reply text. FeedbackHandler decodes those messages, so the codes and the "result" key must match
 * there.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserFeedbackXml;

class SubmitTask implements Runnable {
    final FeedbackActivity     activity;

    SubmitTask(FeedbackActivity arg1) {
        activity = arg1;
    }

    public void run() {
        try {
            String str = UserFeedbackXml.build(
                    activity.contentText.getText().toString().trim(),
                    activity.contentEdit.getText().toString().trim());
            str = PluginHttpClient.sendEncryptedRequest(str, activity);
            activity.loadingDialog.dismiss();
            // Marker strings returned by PluginHttpClient map to handler codes. Any other string is
            // treated as the server reply and sent as message 1.
            if ("http_state_nonet".equals(str))
                activity.handler.sendEmptyMessage(9999);
            else if ("http_state_timeout".equals(str))
                activity.handler.sendEmptyMessage(8888);
            else if ("http_state_error".equals(str))
                activity.handler.sendEmptyMessage(7777);
            else {
                // The reply travels in a Bundle under "result" with what set to 1, which is the
                // only case where FeedbackHandler reads the bundle.
                Message localmessage = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", str);
                localmessage.setData(bundle);
                localmessage.what = 1;
                activity.handler.sendMessage(localmessage);
            }
            return;
        } catch (Exception Exception) {
            // If building or sending throws, only the stack trace is printed and no message is
            // posted, so the handler shows no dialog.
            Exception.printStackTrace();
        }
    }
}
