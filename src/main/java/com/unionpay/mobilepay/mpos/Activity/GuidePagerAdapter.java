/*
 * Feeds GuideActivity.pageViews to a ViewPager, one prebuilt View per page. instantiateItem adds
 * the view at a position to the pager and returns that same View as the page key, and destroyItem
 * removes it again. Because the key is the view itself, isViewFromObject is plain identity. The
 * page count is read live from the activity's list, so the list must already hold the views when
 * the pager asks for pages.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View) activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to read and the pages always come from
        // pageViews.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
