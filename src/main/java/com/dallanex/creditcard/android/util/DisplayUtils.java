package com.dallanex.creditcard.android.util;

import android.content.Context;

/**
 * 屏幕尺寸换算工具
 */
public class DisplayUtils {

	/**
	 * dp换算为px（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
