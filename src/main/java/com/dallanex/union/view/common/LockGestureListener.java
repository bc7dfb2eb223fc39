package com.dallanex.union.view.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 主内容布局的手势监听
 */
class LockGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final CustomLinearLayout layout;

	LockGestureListener(CustomLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Every down sets isLock, and scrolls are forwarded only while isLock is false.
		layout.isLock = true;
		// 按下的时候拦截
		return super.onDown(e);
	}

	/** Called when a scroll event occurs.
	 * @param e1 the down motion event
	 * @param e2 the move motion event
	 * @param distanceX the distance along the x axis since the last call
	 * @param distanceY the distance along the y axis since the last call
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (!layout.isLock) {
			layout.onScrollListener.doScroll(distanceX);
		}
		// Mostly horizontal moves return true and are consumed; mostly vertical ones return false.
		return (Math.abs(distanceY)>Math.abs(distanceX)) ? false : true;
	}

}
