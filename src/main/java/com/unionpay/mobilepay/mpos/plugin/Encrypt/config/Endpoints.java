/*
 * Static accessors that return the train query addresses held by the platform config parser on
 * CardEncryptor, reading the parser's current value on every call. The platform config must be
 * loaded before any call, because the parser field is read without a null check.
 */
package com.unionpay.mobilepay.mpos.plugin.Encrypt.config;

import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;

/**
 * 火车票查询地址：取自平台配置（platformConfig.xml 解析出的 TrainUrls）。前缀均以 "?" 结尾。
 */
public class Endpoints {

	/** 全部车站列表 */
	public static String defaultUrl() {
		return CardEncryptor.platformConfigParser.getStationNameUrl();
	}

	/** 热门车站列表 */
	public static String alternateUrl() {
		return CardEncryptor.platformConfigParser.getFavoriteNameUrl();
	}

	/** 余票查询前缀 */
	public static String leftTicketPrefix() {
		return CardEncryptor.platformConfigParser.getLeftTicketQueryUrl();
	}

	/** 车次经停站查询前缀 */
	public static String trainRoutePrefix() {
		return CardEncryptor.platformConfigParser.getTrainNoQueryUrl();
	}
}
