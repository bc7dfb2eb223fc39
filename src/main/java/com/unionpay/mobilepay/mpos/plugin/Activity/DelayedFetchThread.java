/*
 * Waits one second on a background thread, then downloads the captcha image from the given request
 * data and stores it in the activity's captchaBitmap. It then posts message 4 to the activity's
 * loginHandler so the main thread can use the new bitmap.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;

class DelayedFetchThread extends Thread {
    final ReLoginActivity activity;
    private final String requestData;

    DelayedFetchThread(ReLoginActivity activity, String str) {
        this.activity = activity;
        this.requestData = str;
    }

    public void run() {
        try {
            Thread.sleep(1000);
            this.activity.captchaBitmap = null;
            this.activity.captchaBitmap = PluginHttpClient.downloadBitmap(this.requestData);
            Message message = new Message();
            message.setData(new Bundle());
            message.what = 4;
            this.activity.loginHandler.sendMessage(message);
        } catch (Exception e) {
            // Any exception, including an interrupted sleep or a failed download, is printed and
            // no message is sent.
            e.printStackTrace();
        }
    }
}
