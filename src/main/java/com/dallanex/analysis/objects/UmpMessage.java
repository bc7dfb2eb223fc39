/*
 * Immutable pair built by NetworkUitlity.post: a success flag and either the response body or an
 * error text.
 */
package com.dallanex.analysis.objects;

/**
 * 一次网络上报的结果：flag 表示HTTP请求是否成功（200），msg 为服务器返回的内容或出错信息。
 */
public class UmpMessage {

	private boolean flag;

	private String msg;

	public UmpMessage(boolean flag, String msg) {
		this.flag = flag;
		this.msg = msg;
	}

	public boolean isFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}
}
