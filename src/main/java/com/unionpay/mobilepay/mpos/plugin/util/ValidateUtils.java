package com.unionpay.mobilepay.mpos.plugin.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class ValidateUtils {
   public static boolean isCardLengthInvalid(int length) {
      boolean result;
      // Returns true when invalid; only lengths 2 to 16 pass.
      if(1 < length && length < 17) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public static boolean isBankCardNumber(String number) {
      number = removeSpaces(number);
      boolean invalid = false;
      boolean result;
      // True only for 13 to 19 characters once spaces are removed; the characters are not checked
      // to be digits.
      if(number.length() >= 13) {
         result = invalid;
         if(number.length() <= 19) {
            result = true;
         }
      } else {
         result = invalid;
      }

      return result;
   }

   public static boolean isInvalidLength(String value) {
      int length = value.length();
      boolean result;
      // Returns true when the length is outside 6 to 20.
      if(5 < length && length < 21) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public static boolean isLengthValid(String value) {
      int length = value.length();
      boolean result;
      // True only for lengths 6 to 16.
      if(5 < length && length < 17) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isValidAccount(String account) {
      // Accepted forms are 6 to 20 word characters, 11 digits,
      // 1 followed by 10 digits, or an email-like form. An empty string does not match.
      return Pattern.compile("^\\w{6,20}$|^([0-9]{11})$|^1\\d{10}$|^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(.[a-zA-Z0-9_-])+", Pattern.CASE_INSENSITIVE).matcher(account).matches();
   }

   public static boolean isMobileNumber(String number) {
      return Pattern.compile("^1\\d{10}$").matcher(number).matches();
   }

   public static boolean isBlank(String value) {
      boolean result;
      // null and whitespace-only strings count as blank.
      if(value != null && !"".equals(value.trim())) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public static boolean isNotBlank(String value) {
      boolean result;
      if(value != null && !"".equals(value.trim())) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static String maskPhoneIfMobile(String number) {
      if(isMobileNumber(number)) {
         number = maskPhone(number);
      }

      return number;
   }

   public static String maskPhone(String number) {
      String empty = "";
      if(TextUtils.isEmpty(number)) {
         number = empty;
      } else {
         // Needs at least 11 characters: "13812345678" becomes "138****5678".
         number = number.substring(0, 3) + "****" + number.substring(7, 11);
      }

      return number;
   }

   public static String toCompactDate(String date) {
      String empty = "";

      String result;
      try {
         if(date != null && !"".equals(date)) {
            // Converts "yyyy-MM-dd HH:mm:ss" to "yyyyMMddHHmmss". Unparsable input returns an
            // empty string.
            date = (new SimpleDateFormat("yyyyMMddHHmmss")).format((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(date));
         } else {
            date = empty;
         }

         result = date;
      } catch (ParseException e) {
         result = empty;
      }

      return result;
   }

   public static boolean isAllDigits(String value) {
      // Scans from the end. An empty string returns true.
      int index = value.length();

      boolean result;
      do {
         --index;
         if(index < 0) {
            result = true;
            return result;
         }
      } while(Character.isDigit(value.charAt(index)));

      result = false;
      return result;
   }

   public static String removeSpaces(String value) {
      StringTokenizer tokenizer = new StringTokenizer(value, " ", false);

      // Drops only space characters; tabs and other whitespace stay.
      for(value = ""; tokenizer.hasMoreElements(); value = value + tokenizer.nextElement()) {
         ;
      }

      return value;
   }

   public static String abbreviate(String value) {
      // A string of exactly 9 characters keeps all 9 and still gains "...".
      if(value.length() >= 9) {
         value = value.substring(0, 9) + "...";
      }

      return value;
   }

   public static boolean isValidPassword(String password) {
      boolean result;
      // Passes if the 6 to 20 word-character rule or any isValidAccount form matches, so mobile
      // numbers and email-like strings are accepted too.
      if(!Pattern.compile("^\\w{6,20}$").matcher(password).matches() && !isValidAccount(password)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }
}
