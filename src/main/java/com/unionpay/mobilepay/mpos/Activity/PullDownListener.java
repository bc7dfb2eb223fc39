/*
 * Callbacks the pull-down list uses to ask its owner for a refresh or for more rows.
 */
package com.unionpay.mobilepay.mpos.Activity;

public interface PullDownListener {

	/** 加载刷新 */
	public void onRefresh();

	/** 加载更多 */
	public void onLoadMore();
}
