package com.unionpay.mobilepay.mpos.plugin.util;

/**
 * Receives only non-empty codes, from SmsCodeExtractTask after a read completes.
 */
public interface CodeListener {
   void onCodeReceived(String code);
}
