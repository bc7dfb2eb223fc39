/*
 * Logout confirmation listener: clicking resets plugin state through PluginInitializer.resetState,
 * given the application context rather than the activity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class MoreLogoutDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity	activity;

	MoreLogoutDialogListener(MoreActivity moreactivity) {
		this.activity = moreactivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		PluginInitializer.resetState(activity.getApplicationContext());
	}
}
