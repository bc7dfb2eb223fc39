package com.unionpay.mobilepay.mpos.plugin.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Reads the inbox off the UI thread and passes a new code to the listener. The observer is
 * unregistered after completion or cancellation.
 */
class SmsCodeExtractTask extends AsyncTask {
   private final Activity activity;
   final SmsCodeReader reader;
   private boolean finished;
   private CodeListener listener;


   public SmsCodeExtractTask(SmsCodeReader reader, CodeListener listener, Activity activity) {
      this.finished = true;
      this.reader = reader;
      this.listener = listener;
      this.activity = activity;
      // finished stays false from construction, so isFinished reports true only after completion
      // or cancellation.
      this.finished = false;
   }

   protected String extractCode(String ... params) {
      String code = null;
      // Once the activity is finishing, the inbox is not read and the result is null.
      if(this.activity != null && !this.activity.isFinishing()) {
         ArrayList messages = this.reader.readInboxSms(this.activity);
         code = this.reader.findNewCode(this.activity, messages);
      }

      return code;
   }

   protected void onExtractCancelled(String code) {
      super.onCancelled(code);
      this.finished = true;
      this.reader.unregisterObserver(this.activity);
   }

   protected void onExtracted(String code) {
      super.onPostExecute(code);
      if(this.activity != null && !this.activity.isFinishing()) {
         // Watching stops after the first completed read, even when no code was found.
         this.reader.unregisterObserver(this.activity);
         if(this.listener != null && !TextUtils.isEmpty(code)) {
            this.listener.onCodeReceived(code);
         }
      }

      // Set last so isFinished stays false until the listener has run.
      this.finished = true;
   }

   protected Object doInBackground(Object ... params) {
      return this.extractCode((String[])params);
   }

   public boolean isFinished() {
      return this.finished;
   }

   protected void onCancelled() {
      super.onCancelled();
      this.finished = true;
      this.reader.unregisterObserver(this.activity);
   }

   /**
    * Cancellation with a background result arrives here. Both overloads mark the task finished and
    * stop watching.
    */
   protected void onCancelled(Object result) {
      this.onExtractCancelled((String)result);
   }

   protected void onPostExecute(Object result) {
      this.onExtracted((String)result);
   }
}
