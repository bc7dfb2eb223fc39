/*
 * Pager adapter over a fixed list of prebuilt views in which each page object is the view itself.
 * For that reason isViewFromObject compares by identity, instantiateItem only adds the stored view
 * to the container, and destroyItem removes it. Views are never rebuilt, so a page keeps its state
 * while it is off screen.
 */
package com.dallanex.union.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IndexPagerView$MyViewPagerAdapter extends PagerAdapter {
	final IndexPagerView pagerView;
  private List views;

	public IndexPagerView$MyViewPagerAdapter(IndexPagerView indexpagerview, List views) {
		super();
		pagerView = indexpagerview;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
