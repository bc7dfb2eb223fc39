/*
 * Dialog button listener tied to an AddCardHandler, which it holds in host for the click callback.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

class DialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddCardHandler host;
	DialogListener(AddCardHandler addCardHandler) {
		this.host = addCardHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
    }
	

}
