/*
 * Extends AbstractResponse with the assigned terminal id, which can be read and written, and a
 * phone number that can only be written here.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * 自动激活（AutoActivation.Req）的应答：服务器分配的终端号。终端号缺省为 ""，应答里没有终端号
 * 即激活失败（PluginInitializer.activateTerminal 以 "" 判断）。
 */
public class TerminalIdEntity extends AbstractResponse {

	private String terminalId = "";
	private String phoneNumber;

	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * Setting null replaces the empty default, so a caller that compares against "" would no
	 * longer see a match.
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
