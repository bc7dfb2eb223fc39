/*
 * Confirms logout: clears the signed-in session held in the static AppState fields, resets the
 * title resource, opens the login screen and finishes the current activity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MyInfoActivity activity;

	LogoutConfirmListener(MyInfoActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Every session field is blanked before the login screen starts, so it begins from an
		// empty state; cardList is cleared in place rather than replaced.
		AppState.userName = "";
		AppState.userPassword = "";
		AppState.userInfo = null;
		AppState.loginState = "";
		AppState.lastLoginInfo = null;
		AppState.mobileNumber = "";
		AppState.cardList.clear();
		// getIdentifier looks the title string up by name in this package and yields 0 when no
		// such resource exists.
		AppState.titleResId = activity.getResources().getIdentifier(
				"plugin_unionpay_more_title_text", "string",
				activity.getPackageName());
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(loginIntent);
		// The activity is finished through ActivityStack by its local class name, after the login
		// intent has been started.
		ActivityStack.finishActivity(activity.getLocalClassName());
	}
}
