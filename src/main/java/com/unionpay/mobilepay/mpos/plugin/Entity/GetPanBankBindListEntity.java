/*
 * Reply listing the cards bound to a login name, on top of the common response fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Entity;

import java.util.List;

/**
 * @ClassName: GetPanBankBindListEntity
 * @Description:获取银行卡列表实体类
 */
public class GetPanBankBindListEntity extends AbstractResponse {

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 7868571979208314767L;
	private String loginName;
	/**
	 * A raw List, so the element type is not fixed here and callers must cast each item. The
	 * setter stores the list by reference without copying it.
	 */
	private List panItems;

	public String getLoginName() {
		return loginName;
	}

	public List getPanItems() {
		return panItems;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPanItems(List panItems) {
		this.panItems = panItems;
	}
}
