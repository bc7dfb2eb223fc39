/*
 * Immutable payment result handed back to the caller. The constructor copies ten strings into
 * final fields and the getters only return them, so a result cannot change after it is built.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * 交给调用方的支付结果（UpPay.Rsp），由 UpPayResponseXml.build 写成报文。
 */
public class UpPayResult {
	private final String merchantId;
	private final String merchantOrderId;
	private final String merchantOrderTime;
	private final String merchantOrderAmt;
	private final String cupsQid;
	private final String cupsTraceNum;
	private final String cupsTraceTime;
	private final String cupsRespCode;
	private final String respCode;
	private final String respDesc;

	/**
	 * All arguments are positional strings. Swapping two of them, for example cupsTraceNum and
	 * cupsTraceTime, still compiles but mislabels the result, so every call must keep exactly this
	 * order.
	 */
	public UpPayResult(String application, String merchantId,
			String merchantOrderId, String merchantOrderTime,
			String merchantOrderAmt, String cupsQid, String cupsTraceNum,
			String cupsTraceTime, String cupsRespCode, String respCode,
			String respDesc) {
		this.merchantId = merchantId;
		this.merchantOrderId = merchantOrderId;
		this.merchantOrderTime = merchantOrderTime;
		this.merchantOrderAmt = merchantOrderAmt;
		this.cupsQid = cupsQid;
		this.cupsTraceNum = cupsTraceNum;
		this.cupsTraceTime = cupsTraceTime;
		this.cupsRespCode = cupsRespCode;
		this.respCode = respCode;
		this.respDesc = respDesc;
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

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public String getCupsQid() {
		return cupsQid;
	}

	public String getCupsTraceNum() {
		return cupsTraceNum;
	}

	public String getCupsTraceTime() {
		return cupsTraceTime;
	}

	public String getCupsRespCode() {
		return cupsRespCode;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}
}
