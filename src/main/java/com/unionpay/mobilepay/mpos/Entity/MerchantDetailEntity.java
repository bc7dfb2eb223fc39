/*
 * Serializable holder for one merchant's detail reply. It adds nine string fields to the common
 * reply fields of AbstractResponse. Each has a plain getter and setter with no validation, so any
 * field the reply lacks stays null.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

/**
 * QueryMerchant 应答：一个商户的详情（名称、简介、图标、wap 地址、客户端包名、启动和下载地址），
 * 以 "data" 传给商户详情页
 */
public class MerchantDetailEntity extends AbstractResponse {

	/**
	 * Fixed serialization id. Changing it makes copies of this class serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6342717790113360554L;

	/**
	 * merchantId, merchantName and merchantAlias are stored independently. Nothing here derives
	 * one from another or checks that they agree.
	 */
	private String merchantId;
	private String merchantName;
	private String merchantAlias;
	private String merchantDesc;
	private String merchantLogo;
	/**
	 * wapUrl, launchUrl, packageName and downloadUrl sit side by side. This class never chooses
	 * between them; that is left to whoever reads the entity.
	 */
	private String wapUrl;
	private String launchUrl;
	private String packageName;
	private String downloadUrl;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantAlias() {
		return merchantAlias;
	}

	public void setMerchantAlias(String merchantAlias) {
		this.merchantAlias = merchantAlias;
	}

	public String getMerchantDesc() {
		return merchantDesc;
	}

	public void setMerchantDesc(String merchantDesc) {
		this.merchantDesc = merchantDesc;
	}

	public String getMerchantLogo() {
		return merchantLogo;
	}

	public void setMerchantLogo(String merchantLogo) {
		this.merchantLogo = merchantLogo;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public String getLaunchUrl() {
		return launchUrl;
	}

	public void setLaunchUrl(String launchUrl) {
		this.launchUrl = launchUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
