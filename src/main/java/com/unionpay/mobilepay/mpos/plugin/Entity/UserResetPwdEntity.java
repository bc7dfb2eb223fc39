/*
 * Holds a login name, email, security answer and new password as four Strings on top of
 * AbstractResponse, with plain unchecked getters and setters.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class UserResetPwdEntity extends AbstractResponse {

	private String email;
	private String loginName;
	/**
	 * Only the new password is held. Unlike UserUpdatePwdEntity, there is no current-password
	 * field; email and secureAnswer sit alongside it instead.
	 */
	private String newPassword;
	private String secureAnswer;

	public String getEmail() {
		return email;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getSecureAnswer() {
		return secureAnswer;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setSecureAnswer(String secureAnswer) {
		this.secureAnswer = secureAnswer;
	}
}
