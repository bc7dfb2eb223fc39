/*
 * Button listener for the dialog that ChangePwdHandler shows with the server's respDesc for an
 * unrecognised password-change code.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class RespDescDialogListener
	implements DialogInterface.OnClickListener
{
	final ChangePwdHandler handler;
	RespDescDialogListener(ChangePwdHandler changePwdHandler) {
		this.handler = changePwdHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
	

}
