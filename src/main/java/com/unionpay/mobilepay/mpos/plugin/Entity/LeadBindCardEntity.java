/*
 * Serializable holder that keeps a login name, three Boolean flags, a pay-result URL and five
 * bind-pan strings together as one object. It is filled either all at once through the
 * ten-argument constructor or field by field through the setters. Every getter returns the stored
 * reference unchanged, and every setter overwrites it without checks, so a null or empty value
 * passes straight through. toString joins all ten fields in declaration order.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.io.Serializable;

public class LeadBindCardEntity implements Serializable {
	/**
	 * Fixed stream version: changing it makes instances serialized with the old value fail to
	 * deserialize, so leave it at 1L unless that break is intended.
	 */
	private static final long serialVersionUID = 1L;
	private String loginName;
	/**
	 * The three flags are Boolean objects, not primitives, so after the no-argument constructor
	 * each is null, and unboxing one into a boolean throws a NullPointerException until it is set.
	 */
	private Boolean isComeFrom;
	private String payResultUrl;
	private String bindPan;
	private String bindPanType;
	private String bindPanPhoneNum;
	private String bindPanBank;
	private String bindPanPayTips;
	private Boolean isFromOrderTransaction;
	private Boolean isFromCommonBindCard;

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public LeadBindCardEntity() {

	}

	/**
	 * Parameters map one to one, in the same order, onto the fields. Swapping two String or two
	 * Boolean arguments at a call site still compiles but stores values in the wrong fields, so
	 * match the order with care.
	 */
	public LeadBindCardEntity(String loginName, Boolean isComeFrom,
			String payResultUrl, String bindPan, String bindPanType,
			String bindPanPhoneNum, String bindPanBank, String bindPanPayTips,
			Boolean isFromOrderTransaction,Boolean isFromCommonBindCard) {
		super();
		this.loginName = loginName;
		this.isComeFrom = isComeFrom;
		this.payResultUrl = payResultUrl;
		this.bindPan = bindPan;
		this.bindPanType = bindPanType;
		this.bindPanPhoneNum = bindPanPhoneNum;
		this.bindPanBank = bindPanBank;
		this.bindPanPayTips = bindPanPayTips;
		this.isFromOrderTransaction = isFromOrderTransaction;
		this.isFromCommonBindCard = isFromCommonBindCard;
	}

	public String getBindPan() {
		return bindPan;
	}

	public String getBindPanBank() {
		return bindPanBank;
	}

	public String getBindPanPayTips() {
		return bindPanPayTips;
	}

	public String getBindPanPhoneNum() {
		return bindPanPhoneNum;
	}

	public String getBindPanType() {
		return bindPanType;
	}

	public Boolean getIsComeFrom() {
		return isComeFrom;
	}

	public Boolean getIsFromCommonBindCard() {
		return isFromCommonBindCard;
	}

	public Boolean getIsFromOrderTransaction() {
		return isFromOrderTransaction;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPayResultUrl() {
		return payResultUrl;
	}

	public void setBindPan(String bindPan) {
		this.bindPan = bindPan;
	}

	public void setBindPanBank(String bindPanBank) {
		this.bindPanBank = bindPanBank;
	}

	public void setBindPanPayTips(String bindPanPayTips) {
		this.bindPanPayTips = bindPanPayTips;
	}

	public void setBindPanPhoneNum(String bindPanPhoneNum) {
		this.bindPanPhoneNum = bindPanPhoneNum;
	}

	public void setBindPanType(String bindPanType) {
		this.bindPanType = bindPanType;
	}

	public void setIsComeFrom(Boolean isComeFrom) {
		this.isComeFrom = isComeFrom;
	}

	public void setIsFromCommonBindCard(Boolean isFromCommonBindCard) {
		this.isFromCommonBindCard = isFromCommonBindCard;
	}

	public void setIsFromOrderTransaction(Boolean isFromOrderTransaction) {
		this.isFromOrderTransaction = isFromOrderTransaction;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPayResultUrl(String payResultUrl) {
		this.payResultUrl = payResultUrl;
	}

	@Override
	public String toString() {
		// A null field prints as the text null, and bindPan and bindPanPhoneNum appear exactly as
		// stored.
		return "LeadBindCardEntity [loginName=" + loginName + ", isComeFrom="
				+ isComeFrom + ", payResultUrl=" + payResultUrl + ", bindPan="
				+ bindPan + ", bindPanType=" + bindPanType
				+ ", bindPanPhoneNum=" + bindPanPhoneNum + ", bindPanBank="
				+ bindPanBank + ", bindPanPayTips=" + bindPanPayTips
				+ ", isFromOrderTransaction=" + isFromOrderTransaction
				+ ", isFromCommonBindCard=" + isFromCommonBindCard + "]";
	}
}
