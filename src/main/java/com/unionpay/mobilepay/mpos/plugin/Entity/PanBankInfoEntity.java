/*
 * Serializable subclass of AbstractResponse carrying five String details of one pan: the pan
 * itself, its type, its bank, pay tips and a pay phone number. The setters store values unchecked,
 * and toString prints all five.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.io.Serializable;

public class PanBankInfoEntity extends AbstractResponse implements Serializable {
	/**
	 * Fixed version stamp; changing it breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = 2466200231395028871L;
	private String pan;
	private String panType;
	private String panBank;

	private String payTips;
	private String payPhoneNum;

	public String getPan() {
		return pan;
	}

	public String getPanBank() {
		return panBank;
	}

	public String getPanType() {
		return panType;
	}

	public String getPayPhoneNum() {
		return payPhoneNum;
	}

	public String getPayTips() {
		return payTips;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanBank(String panBank) {
		this.panBank = panBank;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}

	public void setPayPhoneNum(String payPhoneNum) {
		this.payPhoneNum = payPhoneNum;
	}

	public void setPayTips(String payTips) {
		this.payTips = payTips;
	}

	@Override
	public String toString() {
		// Prints only the five fields declared here, with nulls as the text null.
		return "PanBankInfoEntity [pan=" + pan + ", panType=" + panType
				+ ", panBank=" + panBank + ", payTips=" + payTips
				+ ", payPhoneNum=" + payPhoneNum + "]";
	}
}
