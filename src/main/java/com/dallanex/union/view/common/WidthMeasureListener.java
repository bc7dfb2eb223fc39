/*
 * Pre-draw hook that sizes the sliding layout once. On the first pass it reads the window width
 * and sets MAX_WIDTH to that width minus dip2px. It gives both contentView and rightMenu the full
 * window width and zeroes the menu's left margin. hasMeasured stops later passes from repeating
 * this, and returning true lets every draw go ahead.
 */
package com.dallanex.union.view.common;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * @ClassName: WidthMeasureListener
 * @Description: 获取右侧菜单的宽度
 */
class WidthMeasureListener implements ViewTreeObserver.OnPreDrawListener {
	
	final UmpSlidingView slidingView;

	WidthMeasureListener(UmpSlidingView view) {
		this.slidingView = view;
	}
    
	@Override
	public boolean onPreDraw() {
		if (!slidingView.hasMeasured) {
			slidingView.window_width = slidingView.context.getWindowManager().getDefaultDisplay().getWidth();
			// For example, width 1080 with dip2px 150 gives a MAX_WIDTH of 930.
			slidingView.MAX_WIDTH = slidingView.window_width
					 - slidingView.dip2px;
			// 获取到容器宽度，设置主内容与菜单的宽度
			RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) slidingView.contentView.getLayoutParams();
			// Despite the names, rightLayoutParams belong to contentView and leftLayoutParams
			// belong to rightMenu.
			RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) slidingView.rightMenu.getLayoutParams();
			rightLayoutParams.width = slidingView.window_width;
			slidingView.contentView.setLayoutParams(rightLayoutParams);
			leftLayoutParams.width = slidingView.window_width;
			// 右侧菜单一直在左侧，所以初始化为0
			leftLayoutParams.leftMargin = 0;
			slidingView.rightMenu.setLayoutParams(leftLayoutParams);
			slidingView.hasMeasured = true;
		}
		return true;
	}
}
