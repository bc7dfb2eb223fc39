/*
 * Response bean adding one validate-code address to the common fields inherited from
 * AbstractResponse.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

public class VerifyCodeEntity extends AbstractResponse{
	
	private String validateCodeUrl;

	public String getValidateCodeUrl() {
		return validateCodeUrl;
	}

	public void setValidateCodeUrl(String validateCodeUrl) {
		this.validateCodeUrl = validateCodeUrl;
	}
	
}
