/*
 * Carries one purchase request and its reply on top of the inherited common response fields. These
 * cover payer login and mobile details, card data, merchant order data, settlement figures, and
 * the cups trace and response fields. Every value is a plain string stored and returned unchanged,
 * so formats for amounts, dates and currencies are up to the code that fills it. toString masks
 * the secret card and login fields and prints the rest.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * @ClassName: CommonPayEntity
 * @Description:消费实体类
 */
public class CommonPayEntity extends AbstractResponse {

	private String payType;
	private String loginName;
	/**
	 * Held in clear text; only toString hides it.
	 */
	private String password;
	private String mobileNumber;
	private String merchantId;
	private String mobileMac;
	private String validateCode;
	/**
	 * Card number, CVN2, expiry and PIN are stored as given but masked with **** in toString, so
	 * logging this object does not print them.
	 */
	private String pan;
	private String pin;
	private String panDate;
	private String cvn2;
	private String merchantName;
	private String merchantOrderDesc;
	private String transTimeout;
	private String backEndUrl;
	/**
	 * sign and merchantPublicCert are printed in full by toString.
	 */
	private String sign;
	private String merchantOrderId;
	private String merchantOrderTime;
	/**
	 * Order amount, settlement amount and conversion rate are strings; this class does no
	 * arithmetic or format checking on them.
	 */
	private String merchantOrderAmt;
	private String merchantPublicCert;
	private String settleDate;
	private String setlAmt;
	private String setlCurrency;
	private String converRate;
	/**
	 * The cups fields carry their own response code, separate from the inherited respCode, so both
	 * can be set at once.
	 */
	private String cupsQid;
	private String cupsTraceNum;
	private String cupsTraceTime;
	private String cupsRespCode;
	/**
	 * failMark is stored but left out of toString.
	 */
	private String failMark;

	public String getBackEndUrl() {
		return backEndUrl;
	}

	public String getConverRate() {
		return converRate;
	}

	public String getCupsQid() {
		return cupsQid;
	}

	public String getCupsRespCode() {
		return cupsRespCode;
	}

	public String getCupsTraceNum() {
		return cupsTraceNum;
	}

	public String getCupsTraceTime() {
		return cupsTraceTime;
	}

	public String getCvn2() {
		return cvn2;
	}

	public String getFailMark() {
		return failMark;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public String getMerchantOrderDesc() {
		return merchantOrderDesc;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public String getMerchantPublicCert() {
		return merchantPublicCert;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getPan() {
		return pan;
	}

	public String getPanDate() {
		return panDate;
	}

	public String getPassword() {
		return password;
	}

	public String getPayType() {
		return payType;
	}

	public String getPin() {
		return pin;
	}

	public String getSetlAmt() {
		return setlAmt;
	}

	public String getSetlCurrency() {
		return setlCurrency;
	}

	public String getSettleDate() {
		return settleDate;
	}

	public String getSign() {
		return sign;
	}

	public String getTransTimeout() {
		return transTimeout;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setBackEndUrl(String backEndUrl) {
		this.backEndUrl = backEndUrl;
	}

	public void setConverRate(String converRate) {
		this.converRate = converRate;
	}

	public void setCupsQid(String cupsQid) {
		this.cupsQid = cupsQid;
	}

	public void setCupsRespCode(String cupsRespCode) {
		this.cupsRespCode = cupsRespCode;
	}

	public void setCupsTraceNum(String cupsTraceNum) {
		this.cupsTraceNum = cupsTraceNum;
	}

	public void setCupsTraceTime(String cupsTraceTime) {
		this.cupsTraceTime = cupsTraceTime;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public void setFailMark(String failMark) {
		this.failMark = failMark;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}

	public void setMerchantOrderDesc(String merchantOrderDesc) {
		this.merchantOrderDesc = merchantOrderDesc;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public void setMerchantPublicCert(String merchantPublicCert) {
		this.merchantPublicCert = merchantPublicCert;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanDate(String panDate) {
		this.panDate = panDate;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * No setter checks or trims its argument, and null is accepted.
	 */
	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setSetlAmt(String setlAmt) {
		this.setlAmt = setlAmt;
	}

	public void setSetlCurrency(String setlCurrency) {
		this.setlCurrency = setlCurrency;
	}

	public void setSettleDate(String settleDate) {
		this.settleDate = settleDate;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTransTimeout(String transTimeout) {
		this.transTimeout = transTimeout;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	/**
	 * Builds its own text instead of calling the parent's. Of the inherited fields only msgExt and
	 * misc appear, read through getters because those fields are private to AbstractResponse;
	 * application, version, respCode and respDesc are not printed.
	 */
	@Override
	public String toString() {
		return "CommonPayEntity [" + 
				"payType=" + this.payType + 
				", loginName=" + this.loginName + 
				", password=****" + 
				", mobileNumber=" + this.mobileNumber + 
				", merchantId=" + this.merchantId + 
				", mobileMac=" + this.mobileMac + 
				", validateCode=" + this.validateCode + 
				", pan=****" + 
				", pin=****" + 
				", panDate=****" + 
				", cvn2=****" + 
				", merchantName=" + this.merchantName + 
				", merchantOrderDesc=" + this.merchantOrderDesc + 
				", transTimeout=" + this.transTimeout + 
				", backEndUrl=" + this.backEndUrl + 
				", sign=" + this.sign + 
				", merchantOrderId=" + this.merchantOrderId + 
				", merchantOrderTime=" + this.merchantOrderTime + 
				", merchantOrderAmt=" + this.merchantOrderAmt + 
				", merchantPublicCert=" + this.merchantPublicCert + 
				", settleDate=" + this.settleDate + 
				", setlAmt=" + this.setlAmt + 
				", setlCurrency=" + this.setlCurrency + 
				", converRate=" + this.converRate + 
				", cupsQid=" + this.cupsQid + 
				", cupsTraceNum=" + this.cupsTraceNum + 
				", cupsTraceTime=" + this.cupsTraceTime + 
				", cupsRespCode=" + this.cupsRespCode + 
				", msgExt=" + getMsgExt() + 
				", misc=" + getMisc() + 
				"]";
	}
}
