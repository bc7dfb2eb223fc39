/*
 * Runs the password-change request and reports the outcome to activity.handler. The three
 * transport-failure strings become empty messages 9999, 8888 and 7777. Any other reply is sent as
 * message 1, with the text stored under "result".
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.http.PluginHttpClient;
import com.unionpay.mobilepay.mpos.plugin.xml.UserAccountXmlBuilder;

class ChangePwdQueryRunnable implements Runnable
{
	final ChangePwdActivity activity;
	ChangePwdQueryRunnable(ChangePwdActivity changePwdActivity) {
		this.activity = changePwdActivity;
	}

	public void run()
	{
		try
		{
			// Both passwords are sent only in encrypted form: the keypad's entries, joined from the key lists.
			String currentPwd = activity.cryptor.joinList(activity.keyListT);
		    String newPwd = activity.cryptor.joinList(activity.keyListU);
		    // The SMS code is read from mobileMacEdit exactly as typed and sent along with the two
		    // joined key lists.
		    String mobileMac = activity.mobileMacEdit.getText().toString();
		    String request = UserAccountXmlBuilder.buildUpdatePasswordRequest(currentPwd, newPwd, mobileMac);
			String result = PluginHttpClient.sendEncryptedRequest(request, activity);
			// The loading dialog is closed before the reply is inspected, so it goes away on every
			// completed call, failure strings included.
			activity.loadingDialog.dismiss();
			
			if ("http_state_nonet".equals(result))
			{
			    activity.handler.sendEmptyMessage(9999);
			}
			else if ("http_state_timeout".equals(result))
			{
			    activity.handler.sendEmptyMessage(8888);
			}
			else if ("http_state_error".equals(result))
			{
			    activity.handler.sendEmptyMessage(7777);
			}
			else
			{
			   Message message = new Message();
			   Bundle bundle = new Bundle();
			   bundle.putString("result", result);
			   message.setData(bundle);
			   message.what = 1;
			   activity.handler.sendMessage(message);
			}
				
		    }
		catch (Exception e)
		{
			// An exception is only printed, and no message reaches the handler.
			e.printStackTrace();
		}
	}
	

}
