/*
 * While a listener is set, feeds every touch to a GestureDetector. Once the detector reports a
 * handled scroll, the layout unlocks and intercepts the rest of the gesture from its children.
 */
package com.dallanex.union.view.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * @ClassName: CustomLinearLayout
 * @Description: 主内容布局：按下时锁定，横向拖动时解锁，把拖动距离交给OnScrollListener；
 *               没有横向拖动的松开交给doLoosen
 */
public class CustomLinearLayout extends LinearLayout {

	/** true：本次按下后还没有横向拖动，拖动距离不转发 */
	boolean isLock = true;
	OnScrollListener onScrollListener;
	private GestureDetector gestureDetector;

	public CustomLinearLayout(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new LockGestureListener(this));
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Without a listener the detector is never fed, and isLock never changes here.
		if (onScrollListener != null) {
			// 横向拖动（onScroll返回true）后解锁，后续的拖动距离交给滑动监听
			if (gestureDetector.onTouchEvent(ev)) {
				isLock = false;
			}
			// A release with no horizontal drag counts as a loosen; after a drag, ACTION_UP passes
			// without one.
			if (ev.getAction() == MotionEvent.ACTION_UP && isLock) {
				onScrollListener.doLoosen();
			}
		}
		// The event is always passed on, so children keep getting it until interception begins.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 横向拖动开始后由本布局处理，子View不再收到后续事件
		return !isLock || super.onInterceptTouchEvent(ev);
	}

	/**
	 * 滑动监听
	 */
	public interface OnScrollListener {
		/** 触摸松开 */
		void doLoosen();

		/** 横向拖动，distanceX为与上一次事件相比的水平距离 */
		void doScroll(float distanceX);
	}
}
