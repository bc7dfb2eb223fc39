/*
 * Click handler bound to one tab position; a click moves the pager view's ViewPager to that page.
 */
package com.dallanex.union.main;

import android.view.View;

class MyPagerTabClickListener implements View.OnClickListener {
	private int position = 0;
	final MyPagerView pagerView;
	
	public MyPagerTabClickListener(MyPagerView pagerView,int position) {
		this.pagerView =pagerView;
		this.position = position;
	}
	
	public void onClick(View v) {
		pagerView.viewPager.setCurrentItem(position);
	}}
