/*
 * Starts a load-more when the footer is tapped.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.View;

class PullDownFooterClickListener implements View.OnClickListener {

	final PullDownView pullDownView;

	PullDownFooterClickListener(PullDownView view) {
		pullDownView = view;
	}

	@Override
	public void onClick(View arg0) {
		// This flag blocks repeated taps while a load is running. Handler message 5 clears it when
		// the load ends.
		if (!pullDownView.mIsFetchMoreing) {
			pullDownView.mIsFetchMoreing = true;
			pullDownView.mFooterLoadingView.setVisibility(View.VISIBLE);
			pullDownView.mOnPullDownListener.onLoadMore();
		}
	}

}
