package com.dallanex.union.view.common;

import android.widget.RelativeLayout;

	/**
	 * @ClassName: SlidingScrollListener
	 * @Description:滑动监听器
	 */
	class SlidingScrollListener implements CustomLinearLayout.OnScrollListener {
		
		final UmpSlidingView slidingView;

		SlidingScrollListener(UmpSlidingView view) {
			this.slidingView = view;
		}

		/**
		 * @Description: 触摸松开，菜单完全展开时滑回主内容
		 * @Title: doLoosen
		 * @return void
		 */
		@Override
		public void doLoosen() {
			// Only a fully open menu is slid shut on release; a partly open one is not moved here.
			if (((RelativeLayout.LayoutParams) slidingView.contentView.getLayoutParams()).leftMargin == -slidingView.MAX_WIDTH) {
				// A positive step closes the menu; 10 equals SPEED in UmpSlidingView.
				new SlideAnimationTask(slidingView).execute(new Integer[]{10});
			}
		}

		/**
		 * @Description 滚动
		 * @Title: doScroll
		 * @param distanceX
		 * @return void
		 */
		@Override
		public void doScroll(float distanceX) {
			slidingView.doScrolling(distanceX);
		}
	}
