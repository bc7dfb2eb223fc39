/*
 * Button listener for the dialog that ChangePwdHandler shows when a code request fails with an
 * ordinary error code.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class ErrorDialogListener
	implements DialogInterface.OnClickListener
{
	final ChangePwdHandler handler;
	ErrorDialogListener(ChangePwdHandler changePwdHandler) {
		this.handler = changePwdHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
	

}
