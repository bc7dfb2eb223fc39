/*
 * Button listener for the unknown-error dialog that ChangePwdHandler shows for message 7777 from
 * either request.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class UnknownErrorDialogListener
	implements DialogInterface.OnClickListener
{
	final ChangePwdHandler handler;
	UnknownErrorDialogListener(ChangePwdHandler changePwdHandler) {
		this.handler = changePwdHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
	

}
