/*
 * AbstractResponse subclass gathering eleven String values: login name, password, email, security
 * question and answer, validate code, welcome text, mobileMac, and a merchant id with a merchant
 * order id and time. Fields start null, and each setter stores its argument unchecked.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class UserRegisterEntity extends AbstractResponse {
	private String email;
	private String loginName;
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderTime;
	private String mobileMac;

	/**
	 * The field name starts with a capital P while its accessors are getPassword and setPassword,
	 * so tools that read fields directly see the name Password.
	 */
	private String Password;
	private String secureAnswer;
	private String secureQuestion;
	private String validateCode;
	private String welcome;

	public String getEmail() {
		return email;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public String getPassword() {
		return Password;
	}

	public String getSecureAnswer() {
		return secureAnswer;
	}

	public String getSecureQuestion() {
		return secureQuestion;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public void setPassword(String password) {
		// No "this." prefix is needed because the field Password and the parameter password differ
		// in case, so the assignment reaches the field. Renaming the parameter to Password would
		// make this a self-assignment that leaves the field null.
		Password = password;
	}

	public void setSecureAnswer(String secureAnswer) {
		this.secureAnswer = secureAnswer;
	}

	public void setSecureQuestion(String secureQuestion) {
		this.secureQuestion = secureQuestion;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

}
