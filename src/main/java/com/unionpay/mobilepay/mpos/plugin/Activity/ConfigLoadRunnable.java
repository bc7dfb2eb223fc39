/*
 * Initializes the plugin session on a worker thread when AppState has no sessionId and reports the
 * outcome to the activity's handler. Result strings map to message 1 for a network error and 2 for
 * a timeout, sent without arg1, so UpdateHandler shows its generic unknown-error dialog for both.
 * Message 7 carries the result for session handling. Result codes other than those listed post no
 * message.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

/**
 * 配置加载线程
 */
class ConfigLoadRunnable implements Runnable {
    final PluginCustomDialogActivity activity;

    ConfigLoadRunnable(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 检查会话是否有效
     */
    public void run()
    {
        // Looper.prepare throws if this thread already has a Looper, and the call sits outside the
        // try, so such a failure ends run without any message.
        Looper.prepare();
        final Context context = activity.getWindow().getContext();
        // Opened through the window context under the preferences name "configure", which holds
        // the stored pluginSerialNo.
        SharedPreferences cf = context.getSharedPreferences("configure", Context.MODE_PRIVATE);
        try
        {
            if (null == AppState.sessionId)
            {
                String init = PluginInitializer.initPlugin(context);

                // On result "0008" the serial number is cleared both in preferences and in
                // AppState, and initialization is retried exactly once; the second result goes
                // through the same checks below.
                if ("0008".equals(init))
                {
                    SharedPreferences.Editor editor = cf.edit();
                    editor.putString("pluginSerialNo", "");
                    editor.commit();
                    AppState.pluginSerialNo = "";

                    // 再次进行初始化操作
                    init = PluginInitializer.initPlugin(context);
                }
                // 网络错误
                if ("http_state_error".equals(init))
                {
                    activity.handler.sendEmptyMessage(1);
                }
                // 连接超时
                else if ("http_state_timeout".equals(init))
                {
                    activity.handler.sendEmptyMessage(2);
                }
                else if ("0000".equals(init))
                {
                    // A "0000" result reaches UpdateHandler case 7, which sets AppState.initState
                    // to "1" and finishes the activity when its task is TASK_SESSION_CHECK.
                    final Message msg = new Message();
                    msg.what = 7;
                    msg.obj = init;
                    activity.handler.sendMessage(msg);
                }
            }
            else
            {
                final Message msg = new Message();
                msg.what = 7;
                msg.obj = "";
                activity.handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
