/*
 * When a page-change animation ends, reads the pager's current item and selects the matching tab
 * through MyPagerView.selectTab; animation start and repeat do nothing.
 */
package com.dallanex.union.main;

import android.view.animation.Animation;

import com.dallanex.creditcard.android.util.Logger;

class MyPagerAnimationEndListener implements Animation.AnimationListener {
	final MyPagerView$MyOnPageChangeListener pageListener;

	
	MyPagerAnimationEndListener(MyPagerView$MyOnPageChangeListener pageListener){
		this.pageListener = pageListener;
	}
	public void onAnimationEnd(Animation animation) {
		Logger.logMessage("动画播放完毕设置选择效果"
				+ pageListener.pagerView.viewPager.getCurrentItem());
		// The page index is read when the animation ends, so the selected tab matches the page the
		// pager settled on.
		pageListener.pagerView.selectTab(pageListener.pagerView.viewPager.getCurrentItem());// 底部菜单效果设置
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {
	}
}
