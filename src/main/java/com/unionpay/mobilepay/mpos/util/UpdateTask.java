/*
 * Performs the background update check. It sends an encrypted CheckUpdateXml request, parses the
 * reply with AppUpdateParser, and opens the update dialog activity with the parsed entity when the
 * response code is "0000" and isNeedUpdate is not 3. AppState.isRequesting is set to true for the
 * length of the request.
 */
package com.unionpay.mobilepay.mpos.util;

import android.content.Context;
import android.content.Intent;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.Activity.PluginCustomDialogActivity;
import com.unionpay.mobilepay.mpos.plugin.Entity.AppUpdateEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.parser.AppUpdateParser;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.xml.CheckUpdateXml;

class UpdateTask implements Runnable {
    private final Context context;

    UpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AppState.isRequesting = true;
            String response = PluginHttpClient.sendEncryptedRequest(CheckUpdateXml.build(), this.context);
            AppState.isRequesting = false;
            // The HTTP error and timeout strings and blank replies end the task after a log line,
            // with no dialog.
            if ("http_state_error".equals(response) || "http_state_timeout".equals(response) || ValidateUtils.isBlank(response)) {
                Logger.logMessage("检测更新失败");
                return;
            }
            AppUpdateEntity updateInfoEntity = new AppUpdateParser().parse(response);
            if ("0000".equals(updateInfoEntity.getRespCode())) {
                // A non-numeric isNeedUpdate throws here; the outer catch ends the task without
                // showing anything.
                int isNeedUpdate = Integer.valueOf(updateInfoEntity.getIsNeedUpdate()).intValue();
                if (isNeedUpdate != 3) {
                    Intent intent = new Intent(this.context, PluginCustomDialogActivity.class);
                    intent.putExtra("dialog_task", PluginCustomDialogActivity.TASK_UPDATE);
                    intent.putExtra("update_runningbg", true);
                    intent.putExtra("updateinfo_entity", updateInfoEntity);
                    this.context.startActivity(intent);
                }
            }
        } catch (Exception exception) {
            // The flag is cleared here too, because an exception thrown by the request would skip
            // the reset that follows it.
            AppState.isRequesting = false;
        }
    }
}
