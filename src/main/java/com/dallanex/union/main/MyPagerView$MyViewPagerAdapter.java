/*
 * Pager adapter over a fixed list of page views, where each page's key object is the view itself.
 */
package com.dallanex.union.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerView$MyViewPagerAdapter extends PagerAdapter {

	private List views;
	

    final MyPagerView pagerView;
	public MyPagerView$MyViewPagerAdapter(MyPagerView pagerView, List list)
	{
		super();
		this.pagerView = pagerView;
		views = list;
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		viewgroup.removeView((View)views.get(i));
	}


	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int i)
	{
		// The view is added to the container and returned as its own key, which is why
		// isViewFromObject compares by identity and destroyItem removes the same list entry.
		viewgroup.addView((View)views.get(i), 0);
		return views.get(i);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

}
