package com.unionpay.mobilepay.mpos.plugin.util;

import android.app.Activity;
import android.widget.EditText;

import com.dallanex.creditcard.android.util.Logger;

/**
 * Writes a received code into the given field.
 */
class EditTextFiller implements CodeListener {
   private final Activity activity;
   private final EditText editText;


   EditTextFiller(Activity activity, EditText editText) {
      this.activity = activity;
      this.editText = editText;
   }

   @Override
   public void onCodeReceived(String code) {
      Logger.logMessage("\u81ea\u52a8\u8bfb\u53d6\u5230\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff1a" + code);
      // The field is only touched while the activity is alive. Codes that arrive after it finishes
      // only reach the log.
      if(this.activity != null && !this.activity.isFinishing()) {
         this.editText.setText(code);
      }

   }
}
