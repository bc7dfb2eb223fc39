/*
 * Applies pull-down list state changes on the UI thread, since the timer tasks may not touch
 * views.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PullDownHandler extends Handler {

	final PullDownView pullDownView;
	
	PullDownHandler(PullDownView view){
		pullDownView = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 resets the header to height zero with the pull hint and shows the footer.
		case 1:
			pullDownView.mHeaderViewParams.height = 0;
			pullDownView.mHeaderLoadingView.setVisibility(View.GONE);
			pullDownView.mHeaderTextView.setText("下拉可以刷新");
			pullDownView.mHeaderArrowView.setVisibility(View.VISIBLE);

			pullDownView.showFooterView();
			break;
		// Message 2 starts a refresh: the arrow gives way to the spinner, and the owner's
		// onRefresh is called.
		case 2:
			pullDownView.mHeaderArrowView.clearAnimation();
			pullDownView.mHeaderArrowView.setVisibility(View.INVISIBLE);
			pullDownView.mHeaderLoadingView.setVisibility(View.VISIBLE);
			pullDownView.mOnPullDownListener.onRefresh();
			break;
		// Message 3 ends a refresh and clears both the refreshing flag and the header state.
		case 3:
			pullDownView.mIsRefreshing = false;
			pullDownView.mHeaderViewState = 0;

			pullDownView.mHeaderArrowView.setVisibility(View.VISIBLE);
			pullDownView.mHeaderLoadingView.setVisibility(View.GONE);

			pullDownView.setHeaderHeight(0);
			pullDownView.showFooterView();
			break;
		// Message 4 copies the height the timer tasks computed.
		case 4:
			pullDownView.setHeaderHeight(pullDownView.mHeaderIncremental);
			break;
		// Message 5 ends a load-more, which lets the footer start another.
		case 5:
			pullDownView.mIsFetchMoreing = false;
			pullDownView.mFooterTextView.setText("上拉加载更多");
			pullDownView.mFooterLoadingView.setVisibility(View.GONE);
			break;
		}
	}
}
