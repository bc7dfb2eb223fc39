/*
 * Wraps one object given at construction and exposes it read-only; there is no setter, so the
 * value never changes.
 */
package com.unionpay.mobilepay.mpos.plugin.util;

public class ValueHolder {
	private Object value;

	public ValueHolder(Object value) {
		this.value = value;
	}

	/**
	 * 获取value值
	 * @return 返回当前value的值
	 */
	public Object getValue() {
		return value;
	}
}
