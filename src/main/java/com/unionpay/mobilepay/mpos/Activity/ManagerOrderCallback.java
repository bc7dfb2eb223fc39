package com.unionpay.mobilepay.mpos.Activity;

class ManagerOrderCallback implements PullDownListener {

	final ManagerOrderActivity activity;

	ManagerOrderCallback(ManagerOrderActivity managerOrderActivity) {
		activity = managerOrderActivity;
	}

	public void onRefresh() {
	}

	public void onLoadMore() {
		// Skips the request while a page is loading, so repeated scroll events do not fetch the
		// same page twice.
		if (!activity.orderRequest.isLoading) {
			activity.orderRequest.loadNextPage();
		}
	}
}
