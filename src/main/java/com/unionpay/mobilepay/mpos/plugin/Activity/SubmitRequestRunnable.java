/*
 * Submits a request built from a type and body, then reports the outcome to the activity's
 * handler. After the encrypted send returns, the loading dialog is dismissed and the reply is
 * mapped to a message. Failures post what 1, 2 or 3 with arg1 set to 1; any other reply is posted
 * as what 6 with the text in obj.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Message;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserLoginXml;

/**
 * 提交请求线程
 */
class SubmitRequestRunnable implements Runnable {
    final PluginCustomDialogActivity activity;
    private final String requestBody;
    private final String requestType;

    SubmitRequestRunnable(final PluginCustomDialogActivity activity,
            final String requestType, final String requestBody) {
        this.activity = activity;
        this.requestType = requestType;
        this.requestBody = requestBody;
    }

    public void run()
    {
        // 构造请求字符串
        final String xmlString = UserLoginXml.build(requestType, requestBody);

        try
        {
            // 发送请求
            final String result = PluginHttpClient.sendEncryptedRequest(xmlString, activity);
            // Dismissal comes before the result checks, so the dialog closes on every outcome
            // where the send returns.
            activity.loadingDialog.dismiss();
            // 处理结果
            // 网络错误
            if ("http_state_error".equals(result))
            {
                // arg1 of 1 marks these failures; sendEmptyMessage in NetworkRequestRunnable
                // leaves arg1 at 0, so the handler can tell the two requests apart.
                final Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 1;
                activity.handler.sendMessage(msg);
                
            }
            // 连接超时
            else if ("http_state_timeout".equals(result))
            {
                final Message msg = new Message();
                msg.what = 2;
                msg.arg1 = 1;
                activity.handler.sendMessage(msg);

            }
            // 未获得数据或无网络
            else if ("".equals(result) || "http_state_nonet".equals(result))
            {
                final Message msg = new Message();
                msg.what = 3;
                msg.arg1 = 1;
                activity.handler.sendMessage(msg);

            }
            // 处理返回数据
            else
            {
                final Message msg = new Message();
                msg.obj = result;
                msg.what = 6;
                activity.handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            // If the send throws, dismiss is skipped and no message is posted.
            e.printStackTrace();
        }
    }
}
