/*
 * Reply carrying validateCodeUrl, stored as given, alongside the common response fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: GetVerifyCodeEntity
 * @Description:获取验证码实体类
 */
public class GetVerifyCodeEntity extends AbstractResponse {

	private String validateCodeUrl;

	public String getValidateCodeUrl() {
		return validateCodeUrl;
	}

	public void setValidateCodeUrl(String validateCodeUrl) {
		this.validateCodeUrl = validateCodeUrl;
	}
}
