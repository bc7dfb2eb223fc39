/*
 * Button listener for the dialog that ChangePwdHandler shows when the password-change reply
 * carries code 3011.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class InvalidSmsDialogListener
	implements DialogInterface.OnClickListener
{
	final ChangePwdHandler handler;
	InvalidSmsDialogListener(ChangePwdHandler changePwdHandler) {
		this.handler = changePwdHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
