/*
 * Click handler bound to one tab position; a click moves the index pager view's ViewPager to that
 * page.
 */
package com.dallanex.union.main;

import android.view.View;

/**
 * PagerView 的点击响应控制
 */
class PageTabClickListener implements View.OnClickListener {
	private int position = 0;
	final IndexPagerView pagerView;

	
	public PageTabClickListener(IndexPagerView pagerView,int position) {
		this.pagerView =pagerView;
		this.position = position;
	}
	
	public void onClick(View v) {
		pagerView.viewPager.setCurrentItem(position);
	}
}
