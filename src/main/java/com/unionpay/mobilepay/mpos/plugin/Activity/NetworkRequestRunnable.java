/*
 * Asks the server for a verification code and reports the outcome to the activity's handler. It
 * builds the request XML, initializes the plugin with the activity, sends the request encrypted
 * and maps the reply to a message code. Failures clear sendCodeFlag_re and post an empty message;
 * any other reply is posted as what 4 with the text in obj.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Message;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

/**
 * 网络请求线程
 */
class NetworkRequestRunnable implements Runnable {
    final PluginCustomDialogActivity activity;

    NetworkRequestRunnable(final PluginCustomDialogActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 获取验证码请求
     */
    public void run()
    {
        try
        {
            final String xmlString = RequestXmlBuilder.buildGetVerifyCodeXml();
            
            PluginInitializer.initPlugin(activity);
            
            // 发送请求
            final String result = PluginHttpClient.sendEncryptedRequest(xmlString, activity);
            
            // The literal is on the left, so a null result matches no branch and falls through to
            // what 4.
            if ("http_state_timeout".equals(result))
            {
                activity.sendCodeFlag_re = false;
                activity.handler.sendEmptyMessage(2);
            }
            
            else if ("http_state_error".equals(result))
            {
                activity.sendCodeFlag_re = false;
                activity.handler.sendEmptyMessage(1);
            }
            else if ("".equals(result) || "http_state_nonet".equals(result))
            {
                activity.sendCodeFlag_re = false;
                activity.handler.sendEmptyMessage(3);
            }
            // 处理返回数据
            else
            {
                // Unlike the failure branches, success leaves sendCodeFlag_re unchanged.
                final Message msg = new Message();
                msg.obj = result;
                msg.what = 4;
                activity.handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            // On an exception no message is posted, so the handler hears nothing.
            e.printStackTrace();
        }
    }
}
