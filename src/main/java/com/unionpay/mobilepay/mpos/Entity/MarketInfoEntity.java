/*
 * Carries the single page address from a GetMarketInfo reply, on top of the common reply fields
 * inherited from AbstractResponse.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

/**
 * GetMarketInfo 应答：营销活动页面地址
 */
public class MarketInfoEntity extends AbstractResponse {

	private static final long serialVersionUID = -6406523327163866419L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
