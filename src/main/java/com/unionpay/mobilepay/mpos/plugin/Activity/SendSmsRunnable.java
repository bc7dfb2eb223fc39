/*
 * Sends the get-mobile-mac request built from phone, code and token, and reports the outcome to
 * activity.handler. The button travels in every message's obj. Transport failures go out as 9999,
 * 8888 or 7777 with arg1 set to 1. Any other reply goes out as message 2, with the text stored
 * under "result".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.RequestXmlBuilder;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

class SendSmsRunnable implements Runnable
{
	  final ChangePwdActivity activity;
	  private final String phone;
	  private final String code;
	  private final String token;
	  private final Button button;

	 
	SendSmsRunnable(ChangePwdActivity changePwdActivity, String phone,
			String code, String token, Button button) {
		
		    activity = changePwdActivity;
		    this.phone = phone;
		    this.code = code;
		    this.token = token;
		    this.button = button;
		
	}

	public void run()
	{
		
		   try
		   {
		     String request = RequestXmlBuilder.buildGetMobileMacXml(phone, code, token);
			
		     String result = PluginHttpClient.sendEncryptedRequest(request, activity);
		     Message message = new Message();
		     message.obj = button;
		     // Only whether a reply arrived is logged; the reply text itself is masked.
		     LogUtil.log("############aR=" + (result != null ? "******" : "null"));
		     
		     if ("http_state_nonet".equals(result))
		     {
		       message.what = 9999;
		       // Setting arg1 to 1 tells ChangePwdHandler that obj holds a button to re-enable.
		       message.arg1 = 1;
		       activity.handler.sendMessage(message);
		     }
		     else if ("http_state_timeout".equals(result))
		     {
		       message.what = 8888;
		       message.arg1 = 1;
		       activity.handler.sendMessage(message);
		     }
		     else if ("http_state_error".equals(result))
		     {
		       message.what = 7777;
		       message.arg1 = 1;
		       activity.handler.sendMessage(message);
		     }
		     else
		     {
		       Bundle bundle = new Bundle();
		       bundle.putString("result", result);
		       message.setData(bundle);
		       message.what = 2;
		       activity.handler.sendMessage(message);
		     }
		    }
		   catch (Exception e)
		   {
		     // An exception is only printed; no message is sent, so the handler never restores the
		     // button.
		     e.printStackTrace();
		   }
		
	}
	

}
