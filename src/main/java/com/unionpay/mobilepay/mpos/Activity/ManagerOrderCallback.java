/*
 * Pull-down listener for the order list: refresh only closes the header, and load-more queries the
 * next page unless a query is already loading.
 */
package com.unionpay.mobilepay.mpos.Activity;

class ManagerOrderCallback implements PullDownListener {

	final ManagerOrderActivity activity;

	ManagerOrderCallback(ManagerOrderActivity managerOrderActivity) {
		activity = managerOrderActivity;
	}

	public void onRefresh() {
		// 这个列表没有可刷新的内容（查询只会接着下一页），下拉松开后直接收起下拉头
		activity.pullDownView.notifyDidRefresh();
	}

	public void onLoadMore() {
		if (!activity.orderRequest.isLoading) {
			activity.orderRequest.query();
		}
	}
}
