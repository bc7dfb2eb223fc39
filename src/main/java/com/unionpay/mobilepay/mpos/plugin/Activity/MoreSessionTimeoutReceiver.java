/*
 * Listens for the high session-timeout broadcast. When the More screen is recorded in
 * ActivityStack under its local class name, it marks that entry inactive; any other action is
 * ignored.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

class MoreSessionTimeoutReceiver extends BroadcastReceiver {
	final MoreActivity activity;

	MoreSessionTimeoutReceiver(MoreActivity moreactivity) {
		super();
		this.activity = moreactivity;
	}

	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction().toString();
		if ("com.unionpay.mobilepay.mpos.plugin.session.timeout_high".equals(s) && ActivityStack.hasActivity(this.activity.getLocalClassName())) {
			ActivityStack.setIsActive(this.activity.getLocalClassName(), false);
		}
	}
}
