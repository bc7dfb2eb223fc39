/*
 * Singleton uncaught-exception handler that turns a crash's stack trace into a text error log,
 * waits briefly, then passes the crash on to the handler that was the default at init time. init
 * must run first, because with no context the handler only passes the crash on.
 */
package com.dallanex.analysis.common;

import android.content.Context;

import com.dallanex.analysis.UmpAnalysis;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把崩溃堆栈作为错误日志（UmpAnalysis.onUmpError）记录下来，再交给原来的默认处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * 记录交给统计SDK的处理线程写文件，等待它写完的时间
	 */
	private static final long SAVE_WAIT_MILLIS = 1000;

	private static CrashHandler instance = new CrashHandler();

	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 保存上下文和原来的默认处理器（重复初始化时不把自己当作原处理器）。
	 */
	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself stops a repeated init from making the handler pass crashes to itself,
		// which would recurse forever.
		if (current != this) {
			defaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			if (context != null) {
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				ex.printStackTrace(printWriter);
				printWriter.close();
				UmpAnalysis.onUmpError(context, writer.toString());
				Thread.sleep(SAVE_WAIT_MILLIS);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The crash is passed on even when logging it failed, so the previous handler still runs
		// its usual crash behaviour.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
