/*
 * Wraps one page of a merchant-list reply as a raw List on top of AbstractResponse's common
 * fields. Because the list is untyped, callers cast its elements themselves.
 */
package com.unionpay.mobilepay.mpos.Entity;

import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;

import java.util.List;

/**
 * QueryMerchants 应答：一页商户（MerchantInfoEntity）
 */
public class MerchantsEntity extends AbstractResponse {

	private static final long serialVersionUID = 4417238626195106520L;

	private List merchantInfoEntity;

	public List getMerchantInfoEntity() {
		return merchantInfoEntity;
	}

	public void setMerchantInfoEntity(List merchantInfoEntity) {
		this.merchantInfoEntity = merchantInfoEntity;
	}
}
