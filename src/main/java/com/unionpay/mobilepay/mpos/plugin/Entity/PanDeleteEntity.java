/*
 * Holds five String values (bindId, isDefault, loginName, mobileNumber and pan) on top of whatever
 * AbstractResponse supplies. Getters and setters are plain and unchecked, and every field is null
 * until set.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class PanDeleteEntity extends AbstractResponse {

	/**
	 * Same name and String type as PanItem's bindId, so an item's value can be passed straight
	 * through.
	 */
	private String bindId;
	private String isDefault;
	private String loginName;
	private String mobileNumber;
	private String pan;

	public String getBindId() {
		return bindId;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPan() {
		return pan;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

}
