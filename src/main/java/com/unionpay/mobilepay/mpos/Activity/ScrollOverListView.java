/*
 * Extends ListView so a pull-to-refresh container can take over vertical drags. Each touch event
 * is first offered to mOnScrollOverListener, with moves reported as the change in raw Y since the
 * previous event. At the top or bottom edge, the listener also gets a chance to claim an
 * over-scroll. Only when every callback declines does ListView handle the event, and mLastY is
 * updated on every path.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * PullDownView 里的列表：把按下、移动（带位移）、抬起，以及“在顶部继续下拉”“在底部继续上拉”
 * 报给 ScrollOverListener；监听者返回 true 时事件就此消费，否则照常滚动列表。
 */
public class ScrollOverListView extends ListView {

	private int mLastY;
	/** 底部留出的条数（如 footer），最后 mBottomPosition 条之前可见即算到底 */
	private int mBottomPosition;
	private ScrollOverListener mOnScrollOverListener = new ScrollOverListenerAdapter(this);

	public ScrollOverListView(Context context) {
		super(context);
	}

	public void setOnScrollOverListener(ScrollOverListener listener) {
		mOnScrollOverListener = listener;
	}

	public void setBottomPosition(int index) {
		mBottomPosition = index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raw screen Y does not depend on the list's own position, so deltas stay consistent while
		// a parent moves it.
		final int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			if (mOnScrollOverListener.onMotionDown(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			final int childCount = getChildCount();
			if (childCount == 0 || getAdapter() == null) {
				break;
			}
			// Positive means the finger moved down: mLastY 300 and y 312 give deltaY 12.
			final int deltaY = y - mLastY;
			if (mOnScrollOverListener.onMotionMove(ev, deltaY)) {
				mLastY = y;
				return true;
			}
			final int firstVisible = getFirstVisiblePosition();
			// 在顶部继续下拉
			if (firstVisible == 0 && getChildAt(0).getTop() >= getListPaddingTop() && deltaY > 0
					&& mOnScrollOverListener.onListViewTopAndPullDown(deltaY)) {
				mLastY = y;
				return true;
			}
			// 在底部继续上拉
			final int itemCount = getAdapter().getCount() - mBottomPosition;
			if (firstVisible + childCount >= itemCount
					&& getChildAt(childCount - 1).getBottom() <= getHeight() - getPaddingBottom()
					&& deltaY < 0 && mOnScrollOverListener.onListViewBottomAndPullUp(deltaY)) {
				mLastY = y;
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mOnScrollOverListener.onMotionUp(ev)) {
				mLastY = y;
				return true;
			}
			break;
		}
		mLastY = y;
		return super.onTouchEvent(ev);
	}
}
