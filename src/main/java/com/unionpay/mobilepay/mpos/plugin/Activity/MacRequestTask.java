/*
 * Background job that requests an SMS verification code for a user and card number and reports the
 * outcome to the activity's handler. It builds the request XML, sends it through PluginHttpClient,
 * and maps the reply: the three http_state status strings become codes 9999, 8888 and 7777, and
 * anything else is sent as code 1 with the reply under the "result" key. Every message carries the
 * starting button in obj, and the failure messages also carry arg1 2, which tells the handler to
 * restore the mac button.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;

class MacRequestTask implements Runnable {
    final FindPasswordActivity activity;
    private final String cardNumber;
    /**
     * Button that started the request; it is handed back in each message so the handler can
     * restyle it.
     */
    private final Button button;
    private final String userId;

    MacRequestTask(FindPasswordActivity activity, String userId, String cardNumber, Button button) {
        this.activity = activity;
        this.userId = userId;
        this.cardNumber = cardNumber;
        this.button = button;
    }

    @Override
    public void run() {
        String mac_req_xml = RequestXmlBuilder.buildGetMobileMacXml(userId, "1", cardNumber);
        Logger.logTagged("getMac",
                new StringBuilder(String.valueOf(mac_req_xml)).append("------------发送获取短信验证码请求>").toString());
        // If the send throws, only the stack trace is printed and no message is sent, so the
        // handler gets no reply for this request.
        try {
            String macResponseXml = PluginHttpClient.sendEncryptedRequest(mac_req_xml, activity);
            Logger.logTagged("macResult",
                    new StringBuilder(String.valueOf(macResponseXml)).append("-------获取短信验证码返回结果").toString());
            // The status strings are checked before anything else, so a transport failure is never
            // handed to the parser as XML.
            if ("http_state_nonet".equals(macResponseXml)) {
                Message message = new Message();
                message.obj = button;
                message.what = 9999;
                message.arg1 = 2;
                activity.handler.sendMessage(message);
            } else if ("http_state_timeout".equals(macResponseXml)) {
                Message message = new Message();
                message.obj = button;
                message.what = 8888;
                message.arg1 = 2;
                activity.handler.sendMessage(message);
            } else if ("http_state_error".equals(macResponseXml)) {
                Message message = new Message();
                message.obj = button;
                message.what = 7777;
                message.arg1 = 2;
                activity.handler.sendMessage(message);
            } else {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", macResponseXml);
                message.obj = button;
                message.setData(bundle);
                message.what = 1;
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
