/*
 * Holds stateless helpers that each perform one system-service lookup: connectivity, device id and
 * SIM operator.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络工具类，包含一些系统环境相关工具
 */
public class NetworkUtil {
	/**
	 * 判断网络是否可用
	 * @param context 上下文
	 * @return 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo can return null when no network is active. Both null and a network
		// that is not yet connected give false.
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * 获取设备ID
	 * @param context 上下文
	 * @return 响应设备ID
	 */
	public static String getDeviceId2(Context context) {
		String deviceId = "";
		// Any exception from the telephony lookup is printed and yields "", as does a null id, so
		// callers never receive null.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService("phone");
			deviceId = telephonyManager.getDeviceId();
			if (deviceId == null) {
				deviceId = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	/**
	 * 获取sim运营商的类型
	 * @param context 上下文
	 * @return 运营商的类型
	 */
	public static String getSimOperatorType(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperatorNo = tm.getSimOperator();
		// Three listed operator codes map to "1", "2" and "3". Any other non-null code, including
		// an empty one, falls back to "1", and a null operator gives "".
		if (simOperatorNo != null) {
			if (simOperatorNo.equals("46000")
					|| simOperatorNo.equals("46002")) {
				return "1";
			} else if (simOperatorNo.equals("46001")) {
				return "2";
			} else if (simOperatorNo.equals("46003")) {
				return "3";
			} else {
				return "1";
			}
		} else {
			return "";
		}
	}

	public static String getPhoneNumber(Context context) {
		return null;
	}
}
