/*
 * Bean of order, payer and client values, all strings, filled through setters on top of the fields
 * inherited from AbstractResponse. Order, merchant and client fields come in getter and setter
 * pairs. Several session, account and card fields have only a setter, and because every field is
 * private, once set they cannot be read back through any method shown here.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

/**
 * 订单校验（CheckOrder.Req）应答的订单参数，应答码等公共字段在 AbstractResponse 中。
 */
public class PaymentParams extends AbstractResponse {
	/**
	 * sessionKey has only a setter, like signature, payType, bankCode, cardNo, phone, extra,
	 * userName, password and token.
	 */
	private String sessionKey;//会话密钥
	private String merchantId;//商户号
	private String merchantName;//商户名称
	private String orderDate;//下单日期
	private String orderId;//订单号
	/**
	 * The amount is kept as text with no numeric check or unit conversion, so its format is
	 * exactly what the setter was given.
	 */
	private String orderAmount; //订单金额
	private String currency; //货币类型
	private String productName; //商品名称
	private String notifyUrl; //通知URL
	private String returnUrl; //返回商户的URL
	private String signature; //签名
	private String payType; // 支付类型
	
	/**
	 * Of the fields from here down, only remark, expireTime, clientIp, deviceId, terminalId,
	 * channel, version, appId and cardType have getters.
	 */
	private String bankCode;//银行编码
	private String cardNo;//卡号
	private String phone;//手机号
	private String expireTime;//过期时间
	private String remark;//备注
	private String clientIp;//客户端ip
	private String deviceId;//设备标识
	private String terminalId;
	private String extra;
	private String channel;
	private String version;
	private String appId;
	private String cardType;
	private String userName;
	/**
	 * Held as an ordinary String for the life of this object, with no getter to read it back.
	 */
	private String password;
	private String token;
	
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCardType() {
		return cardType;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getRemark() {
		return remark;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getChannel() {
		return channel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVersion() {
		return version;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Stored as given; nothing here checks it against the other order fields.
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCurrency() {
		return currency;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getProductName() {
		return productName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getOrderDate() {
		return orderDate;
	}
	public String getDeviceId() {
		return deviceId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	/**
	 * Every setter assigns its argument directly with no null or format check, so passing null
	 * clears a field.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
