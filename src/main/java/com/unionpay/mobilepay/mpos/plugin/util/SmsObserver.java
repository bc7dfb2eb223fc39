package com.unionpay.mobilepay.mpos.plugin.util;

import android.database.ContentObserver;
import android.os.Handler;

class SmsObserver extends ContentObserver {
   final SmsCodeReader reader;
   private final Handler handler;


   SmsObserver(SmsCodeReader reader, Handler observerHandler, Handler handler) {
      // The same handler both delivers onChange callbacks and receives the signal message.
      super(observerHandler);
      this.reader = reader;
      this.handler = handler;
   }

   public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      // The message carries nothing; it only tells SmsCodeHandler to read the inbox again.
      this.handler.sendEmptyMessage(0);
   }
}
