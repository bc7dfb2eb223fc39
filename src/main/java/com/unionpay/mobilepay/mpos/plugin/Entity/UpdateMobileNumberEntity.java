/*
 * Holds a login name, the current mobileNumber, the newMobileNumber and a mobileMac as Strings,
 * extending AbstractResponse. Values are stored unchecked and start null.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class UpdateMobileNumberEntity extends AbstractResponse {

	private String loginName;
	private String mobileMac;
	private String mobileNumber;
	/**
	 * The old and new numbers are kept side by side; setting one never changes the other.
	 */
	private String newMobileNumber;

	public String getLoginName() {
		return loginName;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getNewMobileNumber() {
		return newMobileNumber;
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

	public void setNewMobileNumber(String newMobileNumber) {
		this.newMobileNumber = newMobileNumber;
	}
}
