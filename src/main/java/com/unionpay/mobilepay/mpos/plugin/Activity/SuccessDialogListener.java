/*
 * Closes the password-change screen once the success dialog is clicked, by passing the activity's
 * local class name to ActivityStack.finishActivity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

 class SuccessDialogListener implements DialogInterface.OnClickListener
	{
		final ChangePwdHandler handler;
		SuccessDialogListener(ChangePwdHandler changePwdHandler) {
			this.handler = changePwdHandler;
		}

	    public void onClick(DialogInterface dialog, int which) {
	    	ActivityStack.finishActivity(handler.activity.getLocalClassName());
		  
	    }
	}
