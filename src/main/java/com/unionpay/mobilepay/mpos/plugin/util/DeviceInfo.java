/*
 * Reads device facts from Android. The screen size in pixels comes from the window service's
 * default display, and the model and OS release come from Build with null mapped to an empty
 * string.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.dallanex.creditcard.android.util.Strings;

public final class DeviceInfo {

	public static Rect getScreenRect(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService("window");
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		return new Rect(0, 0, width, height);
	}

	public static String getModel() {
		return Strings.nullToEmpty(Build.MODEL);
	}

	public static String getOsVersion() {
		return Strings.nullToEmpty(Build.VERSION.RELEASE);
	}

	public static String getScreenResolution(Context context) {
		Rect rect = getScreenRect(context);
		StringBuilder sb = new StringBuilder();
		// The rect starts at 0,0, so right is the width and bottom is the height. For example,
		// 1080 by 1920 gives "1080X1920".
		sb.append(rect.right).append("X").append(rect.bottom);
		return sb.toString();
	}
}
