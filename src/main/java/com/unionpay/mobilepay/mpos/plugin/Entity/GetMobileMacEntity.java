/*
 * Reply that returns a mobileMac value, with its mobileNumber and secureInfo, alongside the common
 * response fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: GetMobileMacEntity
 * @Description:获取mobile mac实体类
 */
public class GetMobileMacEntity extends AbstractResponse {

	private String mobileMac;
	/**
	 * All three values are plain strings with no checks, and each is null until set.
	 */
	private String secureInfo;
	private String mobileNumber;

	public String getMobileMac() {
		return mobileMac;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getSecureInfo() {
		return secureInfo;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setSecureInfo(String secureInfo) {
		this.secureInfo = secureInfo;
	}
}
