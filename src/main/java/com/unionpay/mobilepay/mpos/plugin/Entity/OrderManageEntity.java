/*
 * Serializable bag of thirty String properties describing one order: merchant identity, amount,
 * time and status, payment method and channel, timeout and remaining pay time, URL fields,
 * signature data, and two pairs of response code and description. It has only the implicit
 * no-argument constructor, so every field starts null and is filled through the setters. The
 * setters store the value without parsing or validation. Values that look numeric, such as the
 * amount and the times, stay Strings, so any arithmetic or date handling happens in the caller.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.io.Serializable;

public class OrderManageEntity implements Serializable {

	/**
	 * Static version stamp for Java serialization, also exposed through getSerialversionuid.
	 * Changing it makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String backEndUrl;
	private String failMark;
	private String merchantCertificate;
	private String merchantId;
	private String merchantName;
	private String misc;
	private String msgExt;
	/**
	 * The amount is kept as text exactly as set; no scale or currency is applied here, so values
	 * such as 100 or 1.00 pass on unchanged.
	 */
	private String orderAmt;
	private String orderDesc;
	private String orderId;
	private String orderSource;
	private String orderSourceDesc;
	/**
	 * Coded fields are paired with Desc fields (orderStatus/orderStatusDesc,
	 * orderSource/orderSourceDesc, payMent/payMentDesc). The class does not keep each pair in
	 * step, so setting one leaves its partner untouched.
	 */
	private String orderStatus;
	private String orderStatusDesc;
	/**
	 * Times are Strings as well; their format is whatever the producer supplies.
	 */
	private String orderTime;
	private String orderTimeOut;
	private String payChannel;
	private String payMent;
	private String payMentDesc;
	private String payRemainTime;
	/**
	 * payRespCode/payRespDesc are separate from respCode/respDesc, so one object can hold two
	 * distinct results at once. Reading the wrong pair returns the other result.
	 */
	private String payRespCode;
	private String payRespDesc;
	private String payResultUrl;

	private String phoneNumber;
	private String productName;
	private String redemptionCodeUrl;
	private String redemptionMark;
	private String respCode;
	private String respDesc;
	/**
	 * Stored as given; nothing in this class computes the signature or checks it against the other
	 * fields.
	 */
	private String sign;

	/**
	 * Static, so it can be called without an instance; it returns the same constant used for
	 * serialization.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBackEndUrl() {
		return backEndUrl;
	}

	public String getFailMark() {
		return failMark;
	}

	public String getMerchantCertificate() {
		return merchantCertificate;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMisc() {
		return misc;
	}

	public String getMsgExt() {
		return msgExt;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public String getOrderSourceDesc() {
		return orderSourceDesc;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderTimeOut() {
		return orderTimeOut;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public String getPayMent() {
		return payMent;
	}

	public String getPayMentDesc() {
		return payMentDesc;
	}

	public String getPayRemainTime() {
		return payRemainTime;
	}

	public String getPayRespCode() {
		return payRespCode;
	}

	public String getPayRespDesc() {
		return payRespDesc;
	}

	public String getPayResultUrl() {
		return payResultUrl;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getProductName() {
		return productName;
	}

	public String getRedemptionCodeUrl() {
		return redemptionCodeUrl;
	}

	public String getRedemptionMark() {
		return redemptionMark;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public String getSign() {
		return sign;
	}

	public void setBackEndUrl(String backEndUrl) {
		this.backEndUrl = backEndUrl;
	}

	public void setFailMark(String failMark) {
		this.failMark = failMark;
	}

	public void setMerchantCertificate(String merchantCertificate) {
		this.merchantCertificate = merchantCertificate;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMisc(String misc) {
		this.misc = misc;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

	public void setOrderAmt(String orderAmt) {
		this.orderAmt = orderAmt;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	public void setOrderSourceDesc(String orderSourceDesc) {
		this.orderSourceDesc = orderSourceDesc;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderTimeOut(String orderTimeOut) {
		this.orderTimeOut = orderTimeOut;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setPayMent(String payMent) {
		this.payMent = payMent;
	}

	public void setPayMentDesc(String payMentDesc) {
		this.payMentDesc = payMentDesc;
	}

	public void setPayRemainTime(String payRemainTime) {
		this.payRemainTime = payRemainTime;
	}

	public void setPayRespCode(String payRespCode) {
		this.payRespCode = payRespCode;
	}

	public void setPayRespDesc(String payRespDesc) {
		this.payRespDesc = payRespDesc;
	}

	public void setPayResultUrl(String payResultUrl) {
		this.payResultUrl = payResultUrl;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRedemptionCodeUrl(String redemptionCodeUrl) {
		this.redemptionCodeUrl = redemptionCodeUrl;
	}

	public void setRedemptionMark(String redemptionMark) {
		this.redemptionMark = redemptionMark;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// Fields are printed grouped by meaning, starting with merchantId, rather than in
		// declaration order. A new field must be added here too, or it will be missing from the
		// output. All thirty fields are printed, nulls as the text null.
		return "OrderManageEntity [merchantId=" + merchantId
				+ ", merchantName=" + merchantName + ", orderId=" + orderId
				+ ", orderAmt=" + orderAmt + ", orderTime=" + orderTime
				+ ", productName=" + productName + ", orderStatus="
				+ orderStatus + ", orderStatusDesc=" + orderStatusDesc
				+ ", orderSource=" + orderSource + ", orderSourceDesc="
				+ orderSourceDesc + ", payMent=" + payMent + ", payMentDesc="
				+ payMentDesc + ", payChannel=" + payChannel + ", orderDesc="
				+ orderDesc + ", phoneNumber=" + phoneNumber
				+ ", redemptionMark=" + redemptionMark
				+ ", redemptionCodeUrl=" + redemptionCodeUrl
				+ ", orderTimeOut=" + orderTimeOut + ", payRemainTime="
				+ payRemainTime + ", backEndUrl=" + backEndUrl
				+ ", payResultUrl=" + payResultUrl + ", merchantCertificate="
				+ merchantCertificate + ", sign=" + sign + ", msgExt="
				+ msgExt + ", misc=" + misc + ", respCode=" + respCode
				+ ", respDesc=" + respDesc + ", payRespCode=" + payRespCode
				+ ", payRespDesc=" + payRespDesc + ", failMark=" + failMark
				+ "]";
	}
}
