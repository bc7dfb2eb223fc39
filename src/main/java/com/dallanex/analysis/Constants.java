package com.dallanex.analysis;

/**
 * 统计SDK的全局设置：日志服务器地址（getUmpAgent 写入）和调试开关。
 */
public class Constants {

	/**
	 * 日志服务器地址。批量上传直接POST到该地址，实时上报在其后拼接 /ums/postXxx。
	 */
	public static String preUrl = null;

	/**
	 * 调试模式，为true时打印SDK日志。
	 */
	public static boolean DebugMode = false;
}
