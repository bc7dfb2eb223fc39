package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.request.EmptyServiceRequest;
import com.unionpay.mobilepay.mpos.plugin.System.AppException;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

/**
 * Runs the session check off the UI thread. On success it chains into ActivateTask; otherwise it
 * hides the loading dialog and reports through showError.
 */
class SessionInitTask extends AsyncTask {
   private boolean running;
   private final Context context;
   private final TaskCallback callback;
   private final EmptyServiceRequest progress;


   public SessionInitTask(Context context, TaskCallback callback, EmptyServiceRequest progress) {
      this.context = context;
      this.callback = callback;
      this.progress = progress;
   }

   private void showError(String result) {
      // Empty results and the listed failure codes get the fixed network message. Any other result
      // is shown as the alert text itself.
      if(!TextUtils.isEmpty(result) && !"http_state_nonet".equals(result) && !"http_state_timeout".equals(result) && !"0008".equals(result) && !"http_state_error".equals(result)) {
         UiUtils.showAlertDialog(this.context, "提示", result);
      } else {
         UiUtils.showAlertDialog(this.context, "提示", "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
      }

      // onComplete runs after the alert even on failure; onError is never called here.
      this.callback.onComplete();
   }

   protected String initSession(Object ... params) {
      String result = null;
      // running is set only in onPreExecute and cleared in onCancelled, so a cancelled task
      // returns null without initializing.
      if(this.running) {
         try {
            if(ValidateUtils.isBlank(AppState.sessionId)) {
               Logger.logMessage("session\u4e3a\u7a7a\uff0c\u91cd\u65b0\u521d\u59cb\u5316");
               result = PluginInitializer.initPlugin(this.context);
            } else {
               // An existing non-blank session counts as success without re-initializing.
               result = "0000";
            }
         } catch (AppException e) {
            // An AppException leaves result null, which onSessionResult reports with the network
            // message.
            e.printStackTrace();
         }
      }

      return result;
   }

   protected void onSessionResult(String result) {
      if("0000".equals(result)) {
         AppState.sessionStatus = "1";
         // ActivateTask receives the same progress, so the loading dialog stays up across both
         // tasks.
         ActivateTask activateTask = new ActivateTask(this.context, this.callback, this.progress);
         activateTask.execute(new Object[]{""});
      } else {
         this.progress.dismissLoadingDialog();
         this.showError(result);
      }

   }

   protected Object doInBackground(Object ... params) {
      return this.initSession(params);
   }

   protected void onCancelled() {
      super.onCancelled();
      this.progress.dismissLoadingDialog();
      this.running = false;
   }

   protected void onPostExecute(Object result) {
      this.onSessionResult((String)result);
   }

   protected void onPreExecute() {
      // The dialog is shown only when a new session has to be fetched.
      if(ValidateUtils.isBlank(AppState.sessionId)) {
         this.progress.showLoadingDialog(false);
      }

      this.running = true;
   }
}
