/*
 * Animates the content panel in fixed steps. The background thread publishes the same signed
 * offset a number of times and sleeps 5 ms between steps. Each progress update on the UI thread
 * shifts contentView's left margin, clamped between -MAX_WIDTH and 0. A positive offset slides
 * toward 0 and a negative one toward -MAX_WIDTH.
 */
package com.dallanex.union.view.common;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

/**
 * 滑动动画
 */
class SlideAnimationTask extends AsyncTask {

	final UmpSlidingView slidingView;

	SlideAnimationTask(UmpSlidingView view) {
		this.slidingView = view;
	}

	/**
	 * @Description 执行动画
	 * @Title: animateSlide
	 * @param values 偏移量
	 * @return Void
	 */
	protected Void animateSlide(Integer... values) {
		int times = 0;
		// The step count is MAX_WIDTH divided by the step size, rounded up, so the steps span the
		// full width. For example, 1000 with step 10 gives 100 steps and 1005 gives 101.
		if (slidingView.MAX_WIDTH % Math.abs(values[0]) == 0) {
			times = slidingView.MAX_WIDTH/ Math.abs(values[0]);
		} else {
			times = slidingView.MAX_WIDTH / Math.abs(values[0]) + 1;
		}
		for (int i = 0; i < times; i++) {
			publishProgress(values);
			try {
				Thread.sleep(5L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;

	}

	/**
	 * @Description 滑动
	 * @Title: applyOffset
	 * @param values 偏移量
	 * @return void
	 */
	protected void applyOffset(Integer... values) {
		Integer offset = values[0];
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slidingView.contentView
				.getLayoutParams();
		if (offset > 0) {
			// 左边距不能超过0
			layoutParams.leftMargin = Math.min(layoutParams.leftMargin
					+ offset, 0);
		} else {
			layoutParams.leftMargin = Math.max(layoutParams.leftMargin
					+ offset, -slidingView.MAX_WIDTH);
		}
		slidingView.contentView.setLayoutParams(layoutParams);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return animateSlide((Integer[])params);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		applyOffset((Integer[])values);
	}
}
