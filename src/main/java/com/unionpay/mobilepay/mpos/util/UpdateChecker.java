/*
 * Starts an app-update check. A foreground request opens the update dialog activity at once. A
 * background request runs at most once per calendar day: it stores today's date as a yyyyMMdd
 * string in preferences and starts an UpdateTask thread.
 */
package com.unionpay.mobilepay.mpos.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.PrefsStore;
import com.unionpay.mobilepay.mpos.plugin.Activity.PluginCustomDialogActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UpdateChecker {
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    private static void saveUpdateTime(Context context) {
        String time = getCurrentDate();
        PrefsStore.putString(context, "updateTime", time);
        Logger.logMessage("保存更新时间:" + time);
    }

    public static void checkUpdate(Context context, boolean checkbg) {
        if (!checkbg) {
            Intent intent = new Intent(context, PluginCustomDialogActivity.class);
            intent.putExtra("dialog_task", PluginCustomDialogActivity.TASK_UPDATE);
            intent.putExtra("update_runningbg", false);
            context.startActivity(intent);
        } else if (needsUpdateCheck(context)) {
            // The date is saved before the task starts, so a failed background check still uses up
            // that day's attempt.
            saveUpdateTime(context);
            new Thread(new UpdateTask(context)).start();
        } else {
            Logger.logMessage("当天已经提示更新，不再发起版本检测");
        }
    }

    // background checks run at most once per day
    private static boolean needsUpdateCheck(Context context) {
        String lastUpdateTime = PrefsStore.getString(context, "updateTime");
        Logger.logMessage("获取到的最后更新时间:" + lastUpdateTime);
        // A missing or "null" stored value, or one that does not parse, always allows a check.
        if (!(TextUtils.isEmpty(lastUpdateTime) || "null".equals(lastUpdateTime))) {
            String currentDate = getCurrentDate();
            try {
                // The yyyyMMdd strings are compared as numbers. A later day gives a gap of at
                // least 1, the same day gives 0, and a current date earlier than the stored one
                // gives a negative gap, which also allows a check.
                double gap = Double.parseDouble(currentDate) - Double.parseDouble(lastUpdateTime);
                return gap >= 1.0d || gap < 0.0d;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
