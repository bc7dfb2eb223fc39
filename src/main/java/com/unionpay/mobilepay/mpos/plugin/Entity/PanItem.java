/*
 * Serializable description of one bound pan with seven String fields: bindId, type, bank id and
 * bank name, the pan, mobile number and a default marker. Unlike the pan entities that extend
 * AbstractResponse, it extends nothing, so it holds only these fields. The setters store values
 * unchecked, and toString prints all seven in declaration order.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.io.Serializable;

public class PanItem implements Serializable {
	/**
	 * An explicit stamp keeps serialized items readable across recompiles as long as it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = -8499526869138959904L;
	private String bindId;
	private String panType;
	private String panBankId;
	private String panBank;
	private String pan;
	private String mobileNumber;
	/**
	 * The default marker is kept as text, as in PanBankBindEntity and PanDeleteEntity.
	 */
	private String isDefault;

	public String getBindId() {
		return bindId;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPan() {
		return pan;
	}

	public String getPanBank() {
		return panBank;
	}

	public String getPanBankId() {
		return panBankId;
	}

	public String getPanType() {
		return panType;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanBank(String panBank) {
		this.panBank = panBank;
	}

	public void setPanBankId(String panBankId) {
		this.panBankId = panBankId;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}

	@Override
	public String toString() {
		// Includes pan and mobileNumber as stored, with nulls printed as the text null.
		return "PanItem [bindId=" + bindId + ", panType=" + panType
				+ ", panBankId=" + panBankId + ", panBank=" + panBank
				+ ", pan=" + pan + ", mobileNumber=" + mobileNumber
				+ ", isDefault=" + isDefault + "]";
	}
}
