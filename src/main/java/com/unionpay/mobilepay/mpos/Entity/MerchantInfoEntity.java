/*
 * One merchant entry in a list, serializable on its own rather than through AbstractResponse.
 * Fields are plain strings set through setters. website has a setter but no getter, so the shown
 * code reads it back only through toString.
 */
package com.unionpay.mobilepay.mpos.Entity;

import java.io.Serializable;

/**
 * 商户列表中的一个商户：商户号、简称、图标地址、简介和网址
 */
public class MerchantInfoEntity implements Serializable {

	private static final long serialVersionUID = -3569164468460402741L;

	private String merchantId;
	private String merchantAlias;
	private String imageUrl;
	private String merDetail;
	private String website;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantAlias() {
		return merchantAlias;
	}

	public void setMerchantAlias(String merchantAlias) {
		this.merchantAlias = merchantAlias;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMerDetail() {
		return merDetail;
	}

	public void setMerDetail(String merDetail) {
		this.merDetail = merDetail;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * Prints every field, website included. Null fields appear as the text null through string
	 * concatenation, for example "merchantId=null".
	 */
	@Override
	public String toString() {
		return "MerchantInfoEntity [merchantId=" + merchantId + ", merchantAlias=" + merchantAlias
				+ ", imageUrl=" + imageUrl + ", merDetail=" + merDetail + ", website=" + website + "]";
	}
}
