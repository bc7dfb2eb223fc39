package com.unionpay.mobilepay.mpos.Activity;

import android.view.MotionEvent;

/**
 * A ScrollOverListener that returns false from every callback.
 */
class ScrollOverListenerAdapter implements ScrollOverListener {
	
	final ScrollOverListView scrollOverListView;

	ScrollOverListenerAdapter(ScrollOverListView scrollOverListView) {
		this.scrollOverListView  = scrollOverListView;
	}

	@Override
	public boolean onListViewTopAndPullDown(int delta) {
		return false;
	}

	@Override
	public boolean onListViewBottomAndPullUp(int delta) {
		return false;
	}

	@Override
	public boolean onMotionDown(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onMotionMove(MotionEvent ev, int delta) {
		return false;
	}

	@Override
	public boolean onMotionUp(MotionEvent ev) {
		return false;
	}


}
