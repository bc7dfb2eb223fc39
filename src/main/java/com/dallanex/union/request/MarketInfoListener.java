/*
 * Receives the parsed market info once a MarketInfoRequest reply arrives.
 */
package com.dallanex.union.request;

import com.unionpay.mobilepay.mpos.Entity.MarketInfoEntity;

public interface MarketInfoListener {
	void onMarketInfo(MarketInfoEntity info);
}
