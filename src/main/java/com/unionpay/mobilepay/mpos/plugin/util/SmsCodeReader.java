package com.unionpay.mobilepay.mpos.plugin.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide singleton that watches the SMS provider and fills in a code from new messages sent
 * by address 95516.
 */
public class SmsCodeReader {
   private static SmsCodeReader instance = null;
   SmsCodeExtractTask codeTask;
   private Cursor cursor;
   private String lastValidateKey = "lastValidate";
   private ContentObserver observer;
   /**
    * Formatted dates of messages already collected. It is never cleared, so a message is returned
    * by readInboxSms at most once per process.
    */
   private ArrayList seenDates = new ArrayList();


   private SmsCodeReader() {}

   public static synchronized SmsCodeReader getInstance() {
      if(instance == null) {
         instance = new SmsCodeReader();
      }

      return instance;
   }

   // Returns the code of the newest message unless it was already used last time.
   String findNewCode(Context context, ArrayList messages) {
      if(messages != null && messages.size() > 0) {
         // Index 0 is the newest because readInboxSms sorts newest first.
         SmsMessage latest = (SmsMessage)messages.get(0);
         String code = latest.getValidateCode();
         Logger.logMessage("\u6700\u8fd1\u4e00\u676195516\u77ed\u4fe1\uff1a" + latest.toString());
         if(!TextUtils.isEmpty(code)) {
            // The last used code is persisted, so the same code is not filled twice even across
            // restarts. A new message carrying an identical code is ignored.
            String lastCode = PrefsStore.getString(context, this.lastValidateKey);
            Logger.logMessage("\u6700\u8fd1\u4e00\u6b21\u4f7f\u7528\u77ed\u4fe1\u9a8c\u8bc1\u7801:" + lastCode);
            if(!code.equals(lastCode)) {
               PrefsStore.putString(context, this.lastValidateKey, code);
               return code;
            }
         }
      }

      return null;
   }

   public ArrayList readInboxSms(Context context) {
      ArrayList messages;
      try {
         ContentResolver resolver = context.getContentResolver();
         String[] projection = {"_id", "address", "person", "body", "date", "type"};
         Uri uri = Uri.parse("content://sms/inbox");
         Logger.logMessage("\u77ed\u4fe1\u53d8\u5316 \u5f00\u59cb\u8bfb\u53d6\u77ed\u4fe1");
         this.cursor = resolver.query(uri, projection, null, null, "date desc");
         // An empty inbox returns null, which findNewCode treats as no code.
         if(this.cursor == null || !this.cursor.moveToFirst()) {
            return null;
         }

         int personIndex = this.cursor.getColumnIndex("person");
         int addressIndex = this.cursor.getColumnIndex("address");
         int bodyIndex = this.cursor.getColumnIndex("body");
         int dateIndex = this.cursor.getColumnIndex("date");
         int typeIndex = this.cursor.getColumnIndex("type");
         messages = new ArrayList();
         do {
            this.cursor.getString(personIndex);
            String address = this.cursor.getString(addressIndex);
            String body = this.cursor.getString(bodyIndex);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            // The date column holds epoch milliseconds as text.
            Date date = new Date(Long.parseLong(this.cursor.getString(dateIndex)));
            // The key has one-second resolution, so two messages within the same second count as
            // one.
            String dateKey = format.format(date);
            // only received messages from 95516 that were not collected before
            if(this.cursor.getInt(typeIndex) == 1 && "95516".equals(address) && !this.seenDates.contains(dateKey)) {
               SmsMessage message = new SmsMessage(date, body);
               Logger.logMessage("\u83b7\u53d6\u523095516\u7684\u4fe1\u606f\uff1a" + message.toString());
               this.seenDates.add(dateKey);
               messages.add(message);
            }
         } while(this.cursor.moveToNext());

         // Sorted newest first after filtering.
         Collections.sort(messages, new SmsDateComparator(this));
      } catch (SQLiteException e) {
         // Returns null. The cursor is still closed in finally.
         Log.d("SQLiteException in getSmsInPhone", e.getMessage());
         return null;
      } catch (SecurityException e) {
         return null;
      } finally {
         if(this.cursor != null) {
            this.cursor.close();
         }
      }

      return messages;
   }

   public String registerObserver(Activity activity, CodeListener listener) {
      // Cancels a previous extract task that is still running before a new observer is installed.
      if(this.codeTask != null && !this.codeTask.isFinished()) {
         this.codeTask.cancel(false);
      }

      this.unregisterObserver(activity);
      SmsCodeHandler handler = new SmsCodeHandler(this, listener, activity);
      this.observer = new SmsObserver(this, handler, handler);
      activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, this.observer);
      return null;
   }

   public void unregisterObserver(Context context) {
      if(this.observer != null) {
         context.getContentResolver().unregisterContentObserver(this.observer);
      }

   }

   public static String extractCode(String text, int length) {
      // Matches exactly length digits with no digit on either side. With length 6, "code 123456."
      // gives "123456", but "1234567" gives nothing. Only the first such run is returned.
      Matcher matcher = Pattern.compile("(?<![0-9])([0-9]{" + length + "})(?![0-9])").matcher(text);
      if(matcher.find()) {
         text = matcher.group(0);
      } else {
         text = null;
      }

      return text;
   }

   public static void watchEditText(Activity activity, EditText editText) {
      // A null field means no observer is registered. Registration errors are only printed.
      if(editText != null) {
         try {
            getInstance().registerObserver(activity, new EditTextFiller(activity, editText));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
