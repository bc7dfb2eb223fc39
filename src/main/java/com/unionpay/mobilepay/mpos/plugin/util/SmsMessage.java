/*
 * Holds one received SMS text with its time. The verification code is not stored but extracted
 * from content on each call, so changing content changes what getValidateCode returns.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import java.util.Date;

public class SmsMessage {
   String content;
   Date date;


   public SmsMessage() {}

   public SmsMessage(Date date, String content) {
      this.date = date;
      this.content = content;
   }

   public String getValidateCode() {
      // A code is exactly six digits with no digit on either side. A message without one yields
      // null.
      return SmsCodeReader.extractCode(this.content, 6);
   }

   public String toString() {
      // Logging a message runs the regex again through getValidateCode.
      return "Sms [date=" + this.date + ", content=" + this.content + ", getValidteCode()=" + this.getValidateCode() + "]";
   }
}
