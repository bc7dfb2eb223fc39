package com.unionpay.mobilepay.mpos.plugin.System;

/**
 * The plugin's checked exception: wraps the cause of a failed network, encryption or file step.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final byte TYPE_HTTP = 1;
	public static final byte TYPE_IO = 2;
	public static final byte TYPE_ENCRYPT = 3;

	private final byte type;

	private AppException(byte type, Exception cause) {
		super(cause);
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	public static AppException http(Exception e) {
		return new AppException(TYPE_HTTP, e);
	}

	public static AppException io(Exception e) {
		return new AppException(TYPE_IO, e);
	}

	public static AppException encrypt(Exception e) {
		return new AppException(TYPE_ENCRYPT, e);
	}
}
