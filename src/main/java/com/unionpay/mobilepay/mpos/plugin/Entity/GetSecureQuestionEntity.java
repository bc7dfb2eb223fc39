/*
 * Carries a security-question lookup: login name, mobileMac, mobile number and validate code go
 * with the secureQuestion text, plus the common response fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: GetSecureQuestionEntity
 * @Description:获取密码保护问题实体类
 */
public class GetSecureQuestionEntity extends AbstractResponse {

	private String loginName;

	private String mobileMac;

	private String mobileNumber;

	/**
	 * Stored as a single string that nothing here splits or checks; it stays null until set.
	 */
	private String secureQuestion;

	/**
	 * Kept separately from mobileMac, and no method here links or compares the two.
	 */
	private String validateCode;

	public String getLoginName() {
		return loginName;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getSecureQuestion() {
		return secureQuestion;
	}

	public String getValidateCode() {
		return validateCode;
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

	public void setSecureQuestion(String secureQuestion) {
		this.secureQuestion = secureQuestion;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
