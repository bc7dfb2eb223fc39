/*
 * Click listener that opens FindPasswordActivity from the activity it was given. It first stores
 * the login view title string id in AppState.titleResId, so the value is set before startActivity
 * runs.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

class OpenFindPasswordListener implements View.OnClickListener {
	private final Activity	activity;

	OpenFindPasswordListener(Activity inActivity) {
		activity = inActivity;
	}

	public void onClick(View view) {
		AppState.titleResId = R.string.plugin_unionpay_LoginView_Title_text;
		Intent intent =
				new Intent(
						activity,
						FindPasswordActivity.class);
		activity.startActivity(intent);
	}
}
