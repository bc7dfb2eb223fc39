/*
 * Adds two GetLoading reply fields to the common fields of AbstractResponse: the splash image
 * address and its display time. Both are kept as strings, with no parsing or range check.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

/**
 * GetLoading 应答：启动页图片地址和显示时间（毫秒）
 */
public class GetLoadingEntity extends AbstractResponse {

	private static final long serialVersionUID = 2950815433467260118L;

	private String showTime;
	private String loadingUrl;

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getLoadingUrl() {
		return loadingUrl;
	}

	public void setLoadingUrl(String loadingUrl) {
		this.loadingUrl = loadingUrl;
	}
}
