package com.unionpay.mobilepay.mpos.plugin.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the looper it was created on and starts a fresh extract task for every change
 * notification from SmsObserver.
 */
class SmsCodeHandler extends Handler {
   final SmsCodeReader reader;
   private final Activity activity;
   private final CodeListener listener;


   SmsCodeHandler(SmsCodeReader reader, CodeListener listener, Activity activity) {
      this.reader = reader;
      this.listener = listener;
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      try {
         // Stored on the reader so that registerObserver can cancel it while it is still running.
         this.reader.codeTask = new SmsCodeExtractTask(this.reader, this.listener, this.activity);
         this.reader.codeTask.execute(new String[]{""});
      } catch (Exception e) {
         Log.e("smscode", "\u9a8c\u8bc1\u7801\u63d0\u53d6\u5931\u8d25:" + null);
      }

   }
}
