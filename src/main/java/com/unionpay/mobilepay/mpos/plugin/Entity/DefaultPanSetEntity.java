/*
 * Request and reply for choosing a user's default card: bind id, login name, card number, mobile
 * number and card type, plus the common response fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: DefaultPanSetEntity
 * @Description:设置默认卡实体类
 */
public class DefaultPanSetEntity extends AbstractResponse {

	private String bindId;
	private String loginName;
	/**
	 * There is no toString override here, so the inherited one prints only the common fields and
	 * never the card number.
	 */
	private String pan;
	private String mobileNumber;
	private String panType;

	public String getBindId() {
		return bindId;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPan() {
		return pan;
	}

	public String getPanType() {
		return panType;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanType(String panType) {
		this.panType = panType;
	}
}
