/*
 * AbstractResponse subclass with five String values: loginName, pan, panDate, cvn2 and pin. These
 * are a subset of PanBankBindEntity's fields, without the bank id, default marker or mobile data.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class QuickPanBankBindEntity extends AbstractResponse {
	private String cvn2;
	private String loginName;
	private String pan;
	private String panDate;
	private String pin;

	public String getCvn2() {
		return cvn2;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPan() {
		return pan;
	}

	public String getPanDate() {
		return panDate;
	}

	public String getPin() {
		return pin;
	}

	/**
	 * Each setter replaces the value without any format or length check.
	 */
	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanDate(String panDate) {
		this.panDate = panDate;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

}
