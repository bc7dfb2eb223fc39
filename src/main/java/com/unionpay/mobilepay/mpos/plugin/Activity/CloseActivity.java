/*
 * Acts as a one-shot relay. The first intent it handles finishes every activity in ActivityStack
 * and then opens the intent's data URI with a VIEW intent, if some activity can resolve it. A null
 * intent, or any later intent, opens LoadingActivity instead. It finishes itself after every
 * intent.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

public class CloseActivity extends Activity {
	public static boolean canHandle = true;

	private void handleIntent(Intent intent) {
		if ((intent != null) && (canHandle)) {
			Uri uri = intent.getData();
			Logger.logMessage("辅助关闭所有Activity");
			try {
				if (canResolve(this, uri)) {
					ActivityStack.finishAll();
					startActivity(new Intent("android.intent.action.VIEW",
							uri));
				} else {
					Logger.logMessage("跳转地址为空，则不跳转");
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else {
			Logger.logMessage("辅助打开Launch");
			startActivity(new Intent(this, LoadingActivity.class));
		}
		// Cleared after the first handling, so onNewIntent calls and later launches take the
		// LoadingActivity branch unless the flag is set again.
		canHandle = false;
		finish();
	}

	/**
	 * Returns false for a null or empty URI, and true only if the package manager finds an
	 * activity for a VIEW intent on it.
	 */
	public static boolean canResolve(Context context, Uri uri) {
		boolean bool = false;
		if ((uri != null) && (!TextUtils.isEmpty(uri.toString()))) {
			Intent intent = new Intent("android.intent.action.VIEW",
					uri);
			if (context.getPackageManager().resolveActivity(intent,
					0) != null) {
				bool = true;
			}
		}
		return bool;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Logger.logMessage("onCreate辅助");
		handleIntent(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.logMessage("onNewIntent辅助");
		handleIntent(intent);
	}
}
