/*
 * Reply to a check of whether a mobile number is registered. It adds an isExist flag kept as a
 * string and the matching loginName to the common response fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: CheckUserExistEntity
 * @Description:手机号是否存在实体类
 */
public class CheckUserExistEntity extends AbstractResponse {

	private String isExist;

	private String loginName;

	public String getIsExist() {
		return isExist;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
