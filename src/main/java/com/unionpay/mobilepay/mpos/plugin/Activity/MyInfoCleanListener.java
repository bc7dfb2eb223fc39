/*
 * Dialog click listener that resets the plugin state through PluginInitializer when pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;

import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

class MyInfoCleanListener implements DialogInterface.OnClickListener {

	final MyInfoActivity activity;

	MyInfoCleanListener(MyInfoActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The reset is given the application context, not the activity itself.
		PluginInitializer.resetState(activity.getApplicationContext());
	}

}
