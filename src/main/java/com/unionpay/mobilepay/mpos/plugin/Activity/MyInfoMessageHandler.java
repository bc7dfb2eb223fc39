/*
 * Handles results of the bound-card list query for MyInfoActivity on the handler's thread.
 * MyInfoQueryTask posts 9999 for no network, 8888 for timeout, 7777 for other HTTP errors and 1
 * with the response text. Each of the three error codes opens a confirm dialog, while code 1 hands
 * the text to onBindListResult.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

class MyInfoMessageHandler extends Handler {

	MyInfoMessageHandler(MyInfoActivity context) {
		// The no-argument Handler constructor binds to the Looper of the constructing thread, so
		// this handler must be built on a thread that has one.
		super();
		activity = context;
	}

	final MyInfoActivity activity;

	public void handleMessage(final Message msg) {
		// Messages that arrive while MyInfoActivity.isForeground is false are dropped rather than
		// queued, so no dialog opens on a screen in the background.
		if (MyInfoActivity.isForeground) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 8888:
				// Both strings are looked up by resource name; the second is the same
				// change-password result text in all three dialogs.
				PluginUiUtils
						.showConfirmDialog(
								activity,
								activity.getString(activity.getResources()
										.getIdentifier(
												"plugin_unionpay_prompt_timeout",
												"string",
												activity.getPackageName())),
								"",
								activity.getString(activity.getResources()
										.getIdentifier(
												"plugin_unionpay_more_changepwd_submit_result",
												"string",
												activity.getPackageName())),
								"", new MyInfoTimeoutDialogListener(this), null,
								false);
				break;
			case 9999:
				PluginUiUtils
						.showConfirmDialog(
								activity,
								activity.getString(activity.getResources()
										.getIdentifier(
												"plugin_unionpay_prompt_nonetwork",
												"string",
												activity.getPackageName())),
								"",
								activity.getString(activity.getResources()
										.getIdentifier(
												"plugin_unionpay_more_changepwd_submit_result",
												"string",
												activity.getPackageName())),
								"", new NetworkErrorDialogListener(this), null,
								false);
				break;
			case 7777:
				PluginUiUtils
						.showConfirmDialog(
								activity,
								activity.getString(activity.getResources()
										.getIdentifier(
												"plugin_unionpay_prompt_unknownerror",
												"string",
												activity.getPackageName())),
								"",
								activity.getString(activity.getResources()
										.getIdentifier(
												"plugin_unionpay_more_changepwd_submit_result",
												"string",
												activity.getPackageName())),
								"", new MyInfoUnknownErrorDialogListener(this),
								null, false);
				break;
			case 1:
				// The response string is read from the "result" key that MyInfoQueryTask writes; a
				// message lacking that key gives the holder a null value.
				activity.onBindListResult(new ValueHolder(data
						.getString("result")));
				break;
			default:
				break;
			}
		}
	}
}
