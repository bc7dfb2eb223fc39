package com.unionpay.mobilepay.mpos.plugin.parser;

import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankInfoEntity;

/**
 * 收银台用的查询卡信息（GetBankInfo.Req）应答解析器，与 PanInfoParseState 同一解析。
 */
public class PanBankInfoParser {

	public PanBankInfoEntity parse(String xml) {
		return new PanInfoParseState().parse(xml);
	}
}
