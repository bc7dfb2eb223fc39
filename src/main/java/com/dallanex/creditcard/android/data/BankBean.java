/*
 * Serializable holder for one bank's id, name, bin bank id and pay elements, filled through
 * setters and read back through getters; each field stays null until its setter runs.
 */
package com.dallanex.creditcard.android.data;

import java.io.Serializable;

public class BankBean implements Serializable {

	private static final long serialVersionUID = 4394510311278526383L;

	private String payElements;

	private String bankId;

	private String bankName;

	private String binBankId;

	public String getBankId() {
		return bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBinBankId() {
		return binBankId;
	}

	public String getPayElements() {
		return payElements;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public void setPayElements(String payElements) {
		this.payElements = payElements;
	}

	@Override
	public String toString() {
		// Joins all four fields into a debug string; a field that is still null prints as the text
		// null through string concatenation.
		return "BankBean [payElements=" + payElements + ", bankId=" + bankId
				+ ", bankName=" + bankName + ", binBankId=" + binBankId + "]";
	}

}
