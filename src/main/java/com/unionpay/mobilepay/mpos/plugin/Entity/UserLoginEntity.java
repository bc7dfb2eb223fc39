/*
 * Adds login, contact and last-login fields to the common response fields of AbstractResponse.
 * Password, email, welcome and validateCode can be set but have no getter here, so only the login
 * name, mobile number and last login time can be read back.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: UserLoginEntity
 * @Description:用户登录应答实体类（UserLogin.Req 的应答，也是登录后的当前用户 AppState.userInfo）
 */
public class UserLoginEntity extends AbstractResponse {

	private String loginName;
	private String password;
	private String mobileNumber;
	private String email;
	private String welcome;
	private String validateCode;
	private String lastLoginTime;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
