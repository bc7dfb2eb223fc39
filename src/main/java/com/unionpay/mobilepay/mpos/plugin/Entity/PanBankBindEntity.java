/*
 * Mutable subclass of AbstractResponse holding ten String values for binding a pan to a login
 * name: pan, panType, panDate, cvn2 and pin, plus the bank id, a default marker, the mobile number
 * and mobileMac. Every field starts null on the implicit constructor. Each getter returns the
 * stored value, and each setter replaces it without validation.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class PanBankBindEntity extends AbstractResponse {

	private String cvn2;
	/**
	 * isDefault is a String rather than a boolean, so whoever reads the marker compares it as
	 * text.
	 */
	private String isDefault;
	private String loginName;
	private String mobileMac;
	private String mobileNumber;
	private String pan;
	private String panBankId;
	private String panDate;
	private String panType;
	/**
	 * Like every other field, pin is stored and returned exactly as given; no transformation
	 * happens in this class.
	 */
	private String pin;

	public String getCvn2() {
		return cvn2;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPan() {
		return pan;
	}

	public String getPanBankId() {
		return panBankId;
	}

	public String getPanDate() {
		return panDate;
	}

	public String getPanType() {
		return panType;
	}

	public String getPin() {
		return pin;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanBankId(String panBankId) {
		this.panBankId = panBankId;
	}

	public void setPanDate(String panDate) {
		this.panDate = panDate;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

}
