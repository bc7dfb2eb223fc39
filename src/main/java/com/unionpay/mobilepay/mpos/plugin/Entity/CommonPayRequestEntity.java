/*
 * Plain mutable holder for one common-pay request, with public fields and no checks. Every field
 * starts null, so a field the submit task never sets stays null.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * 通用支付（CommonPayAsyn.Req）的请求数据，由收银台的提交Task填写，PayXmlBuilder.buildCommonPayXml
 * 按字段名逐个写入报文。
 */
public class CommonPayRequestEntity {
	public String payType; // 支付类型 1 银行卡 2 快捷 3 预付卡
	public String panType; // 00 信用卡 01 借记卡 02 预付卡
	public String payChannel;
	public String loginName;
	public String password; // 登录密码（密码键盘输出）
	public String mobileNumber;
	public String mobileMac; // 短信验证码
	public String validateCode;
	/**
	 * Card number, stored exactly as the submit task supplies it, with no format or length check
	 * here.
	 */
	public String pan;
	public String pin; // 银行卡密码（密码键盘输出）
	public String panDate; // 有效期
	public String cvn2;
	public String merchantName;
	public String merchantId;
	public String merchantOrderId;
	public String merchantOrderTime;
	public String merchantOrderAmt;
	public String merchantOrderDesc;
	public String transTimeout;
	public String backEndUrl;
	public String sign;
	public String merchantPublicCert;
	public String settleDate;
	public String setlAmt;
	public String setlCurrency;
	public String converRate;
	public String cupsQid;
	public String cupsTraceNum;
	public String cupsTraceTime;
	public String cupsRespCode;
	// 提交Task还会填写以下字段，报文中没有对应的元素，不上送
	public String currency;
	public String terminalId;
	public String reserved;
	public String businessType;
}
