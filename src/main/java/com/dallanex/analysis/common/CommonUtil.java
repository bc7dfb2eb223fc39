/*
 * Shared static helpers for the statistics code: debug logging, millisecond timestamps, the report
 * policy read from SharedPreferences, and queries of the connectivity and telephony system
 * services. None of them keeps state, and every network check goes through getActiveNetworkInfo.
 */
package com.dallanex.analysis.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;

import com.dallanex.analysis.Constants;
import com.dallanex.analysis.objects.SCell;

/**
 * 统计SDK的通用工具：日志、时间戳、上报策略、网络与基站信息。
 */
public class CommonUtil {

	/**
	 * 上报策略保存在该SharedPreferences中：1 实时上报，其余（默认0）先保存、批量上传。
	 */
	public static final String SETTING_PREFS = "ump_agent_setting";
	public static final String KEY_REPORT_POLICY = "report_policy";

	/**
	 * 调试模式下打印日志。
	 */
	public static void printLog(String tag, String msg) {
		if (Constants.DebugMode) {
			// String.valueOf turns a null message into "null" instead of passing null to Log.d.
			Log.d(TextUtils.isEmpty(tag) ? "UmpAnalysis" : tag, String.valueOf(msg));
		}
	}

	/**
	 * 当前时间（毫秒数的字符串），页面记录的 start_millis/end_millis 之差即停留时间。
	 */
	public static String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 上报策略：1 实时上报，0 保存后由 uploadLog 批量上传。
	 */
	public static int getReportPolicyMode(Context context) {
		// The policy is read again from the private prefs on every call, so a value written later
		// applies to the next event without a restart.
		return context.getSharedPreferences(SETTING_PREFS, Context.MODE_PRIVATE)
				.getInt(KEY_REPORT_POLICY, 0);
	}

	/**
	 * 当前是否有已连接的网络。
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接的网络是否为WIFI。
	 */
	public static boolean isNetworkTypeWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service makes every network check report false and getNetworkType report
		// UNKNOWN.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 当前移动网络的类型名称（如 LTE、HSDPA），未知时为 "UNKNOWN"。
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// This reads the subtype of whichever network is active, so no active network, or an empty
		// subtype name, gives UNKNOWN.
		if (info == null || TextUtils.isEmpty(info.getSubtypeName())) {
			return "UNKNOWN";
		}
		return info.getSubtypeName();
	}

	/**
	 * 当前基站信息；取不到运营商信息时返回null。
	 */
	public static SCell getCellInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getNetworkOperator();
			// The operator string is a three-digit MCC followed by the MNC, so fewer than five
			// characters cannot hold both.
			if (operator == null || operator.length() < 5) {
				return null;
			}
			SCell cell = new SCell();
			// E.g. "46001" gives MCC 460, MNC 1 (parseInt drops the leading zeros of "01") and
			// MCCMNC 46001.
			cell.MCC = Integer.parseInt(operator.substring(0, 3));
			cell.MNC = Integer.parseInt(operator.substring(3));
			cell.MCCMNC = Integer.parseInt(operator);
			// CID and LAC are filled only for GSM locations; any other location type leaves them
			// at SCell's defaults.
			if (tm.getCellLocation() instanceof GsmCellLocation) {
				GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
				cell.CID = location.getCid();
				cell.LAC = location.getLac();
			}
			return cell;
		} catch (Exception e) {
			// Any failure, such as a non-numeric operator string or a missing telephony service,
			// gives null, the same as an unknown operator.
			printLog("CommonUtil", "getCellInfo: " + e);
			return null;
		}
	}
}
