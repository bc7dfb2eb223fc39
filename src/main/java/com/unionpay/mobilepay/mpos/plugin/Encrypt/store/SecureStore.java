/*
 * Returns the team-introduction address from the URL config, with a guard only for the platform
 * config parser not yet being set.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt.store;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;

/**
 * 平台配置里的团队介绍：有团队介绍地址（platformConfig 的 teamInfoUrl）时“更多”页显示“团队介绍”一行。
 */
public class SecureStore {

	/** 团队介绍地址；平台配置尚未读入时为 null。 */
	public static String getTeamInfo() {
		if (CardEncryptor.platformConfigParser == null) {
			return null;
		}
		return CardEncryptor.UrlConfig.getTeamIntroUrl();
	}
}
