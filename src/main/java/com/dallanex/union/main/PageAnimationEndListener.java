/*
 * When a page-change animation ends, reads the index pager's current item and passes it to
 * IndexPagerView.updateSelectors so the bottom tabs match the shown page; animation start and
 * repeat do nothing.
 */
package com.dallanex.union.main;

import android.view.animation.Animation;

import com.dallanex.creditcard.android.util.Logger;

class PageAnimationEndListener implements Animation.AnimationListener{
	final IndexPagerView$MyOnPageChangeListener pageListener;
	
	PageAnimationEndListener(IndexPagerView$MyOnPageChangeListener pageListener){
		this.pageListener = pageListener;
	}

	/**
	 * 动画结束以后根据 页码的变化显示相关的tab
	 */
	public void onAnimationEnd(Animation animation) {
		Logger.logMessage("动画播放完毕设置选择效果"
			+ pageListener.pagerView.viewPager.getCurrentItem());
		// The index is read at the end of the animation rather than at its start, so the
		// highlighted tab follows the page the pager settled on.
		pageListener.pagerView.updateSelectors(pageListener.pagerView.viewPager.getCurrentItem());// 底部菜单效果设置
	}
	public void onAnimationRepeat(Animation animation) {
	}
	public void onAnimationStart(Animation animation) {
	}

}
