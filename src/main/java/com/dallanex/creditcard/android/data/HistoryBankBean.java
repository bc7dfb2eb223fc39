/*
 * Serializable holder that pairs a card's id, type and a mobile id with the same four bank fields
 * kept by BankBean: pay elements, bank id, bank name and bin bank id. It has only plain getters
 * and setters and no toString, so each field stays null until its setter runs.
 */
package com.dallanex.creditcard.android.data;

import java.io.Serializable;

public class HistoryBankBean implements Serializable {

	/**
	 * Fixed serial version id; Java serialization rejects a stream whose stored id differs from
	 * this one.
	 */
	private static final long serialVersionUID = -8193665428338981769L;

	private String cardId;

	private String cardType;

	private String mobileId;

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

	public String getCardId() {
		return cardId;
	}

	public String getCardType() {
		return cardType;
	}

	public String getMobileId() {
		return mobileId;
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

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public void setPayElements(String payElements) {
		this.payElements = payElements;
	}

}
