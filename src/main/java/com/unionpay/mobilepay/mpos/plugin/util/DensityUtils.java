package com.unionpay.mobilepay.mpos.plugin.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtils {

	/** dp 转像素（四舍五入） */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
