/*
 * Holds a login name, the current password and the new password as three Strings on top of
 * AbstractResponse, with each setter storing its value unchecked.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class UserUpdatePwdEntity extends AbstractResponse {

	private String loginName;
	private String newPassword;
	/**
	 * password is the existing value and newPassword the replacement. The setters are independent,
	 * so setting one leaves the other as it was.
	 */
	private String password;

	public String getLoginName() {
		return loginName;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getPassword() {
		return password;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
