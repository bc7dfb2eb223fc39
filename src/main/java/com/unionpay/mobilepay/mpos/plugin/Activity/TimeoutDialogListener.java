/*
 * Button listener for the timeout dialog that ChangePwdHandler shows for message 8888 from either
 * request.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class TimeoutDialogListener
	implements DialogInterface.OnClickListener
{
	final ChangePwdHandler handler;
	TimeoutDialogListener(ChangePwdHandler changePwdHandler) {
		this.handler = changePwdHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
	

}
