/*
 * A HandlerThread that logs its thread id once its message loop returns, which happens after it is
 * quit.
 */
package com.dallanex.analysis.dao;

import android.os.HandlerThread;

import com.dallanex.analysis.common.CommonUtil;

public class SaveInfoHandlerThread extends HandlerThread {

	/**
	 * 创建一个带有名字的子线程
	 * 
	 * @param name
	 *            线程名
	 */
	public SaveInfoHandlerThread(String name) {
		super(name);
	}

	/**
	 * 线程循环结束后打印日志
	 */
	@Override
	public void run() {
		super.run();
		CommonUtil.printLog("", Thread.currentThread().getId() + "子线程运行完毕");
	}

}
