package com.unionpay.mobilepay.mpos.plugin.util;

import java.util.Comparator;

class SmsDateComparator implements Comparator {
   final SmsCodeReader reader;


   SmsDateComparator(SmsCodeReader reader) {
      this.reader = reader;
   }

   // Orders newer messages first.
   public int compareByDate(SmsMessage first, SmsMessage second) {
      byte result;
      // Returns 1 when first is older, placing it after second, -1 when first is newer, and 0 when equal.
      if(first.date.before(second.date)) {
         result = 1;
      } else if(first.date.after(second.date)) {
         result = -1;
      } else {
         result = 0;
      }

      return result;
   }

   public int compare(Object first, Object second) {
      return this.compareByDate((SmsMessage)first, (SmsMessage)second);
   }
}
