package com.unionpay.mobilepay.mpos.plugin.util;

/**
 * Completion hooks for the session tasks. SessionInitTask calls only onComplete, also after
 * errors.
 */
public interface TaskCallback {
   void onComplete();

   void onError();
}
