/*
 * Callbacks from the list view for pulls past its top or bottom edge and for raw down, move and up
 * touch events.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.view.MotionEvent;

public interface ScrollOverListener {
	
	/**
	 * ListView滑至顶部下拉滑动时
	 * @param delta 滑动位移值
	 */
	public boolean onListViewTopAndPullDown(int delta);
	
	/**
	 * ListView滑至底部向上拉动时
	 * @param delta 滑动位移值
	 */
	public boolean onListViewBottomAndPullUp(int delta);

	public boolean onMotionDown(MotionEvent ev);
	
	public boolean onMotionMove(MotionEvent ev, int delta);

	public boolean onMotionUp(MotionEvent ev);
}
