/*
 * Wraps the cause of a failed step in one checked exception. The three factories differ only in
 * name, so only the wrapped cause tells the cases apart.
 */
package com.unionpay.mobilepay.mpos.plugin.System;

/**
 * The plugin's checked exception: wraps the cause of a failed network, encryption or file step.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	private AppException(Exception cause) {
		super(cause);
	}

	public static AppException http(Exception e) {
		return new AppException(e);
	}

	public static AppException io(Exception e) {
		return new AppException(e);
	}

	public static AppException encrypt(Exception e) {
		return new AppException(e);
	}
}
