/*
 * Stand-in for the messaging app's open SDK (com.tencent.mm.sdk): makes the API object. The object
 * asks the device (PackageManager) whether the messaging app is installed and at which open-SDK
 * level, and hands each request to the app's entry activity as intent extras, as the SDK does.
 * The last request it was asked to send is kept in lastRequest; sendReq says whether it was
 * handed on.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class WXAPIFactory {

	/** The messaging app's package. */
	static final String APP_PACKAGE = "com.tencent.mm";
	/** Its entry activity for SDK requests. */
	static final String ENTRY_ACTIVITY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";

	/** The last request the app asked to send (as intent extras), or null. */
	public static Bundle lastRequest;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			@Override
			public boolean registerApp(String id) {
				if (!installed()) {
					return false;
				}
				registeredAppId = id;
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				try {
					ApplicationInfo info = context.getPackageManager().getApplicationInfo(APP_PACKAGE,
							PackageManager.GET_META_DATA);
					return info.metaData == null ? 0 : info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
				} catch (PackageManager.NameNotFoundException e) {
					return 0;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Bundle extras = new Bundle();
				// No checkArgs runs first: a Req with a null message throws here, where the SDK's
				// sendReq would return false.
				req.toBundle(extras);
				extras.putString("_mmessage_appPackage", context.getPackageName());
				extras.putString("_mmessage_appId", registeredAppId);
				lastRequest = extras;
				if (!installed() || registeredAppId == null) {
					return false;
				}
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(APP_PACKAGE, ENTRY_ACTIVITY));
				intent.putExtras(extras);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (RuntimeException e) {
					return false;
				}
				return true;
			}

			private boolean installed() {
				try {
					context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
