/*
 * Button listener for the no-network dialog that ChangePwdHandler shows for message 9999 from
 * either request.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class NoNetworkDialogListener
	implements DialogInterface.OnClickListener
{
	final ChangePwdHandler handler;
	NoNetworkDialogListener(ChangePwdHandler changePwdHandler) {
		this.handler = changePwdHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
	

}
