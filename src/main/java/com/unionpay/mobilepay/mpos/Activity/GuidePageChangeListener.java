/*
 * Gives GuideActivity's ViewPager a page-change listener whose callbacks are all empty, leaving
 * swiping and page switching to ViewPager.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页监听：页面上没有页码指示，翻页时不需要做任何处理。
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * state is one of ViewPager's SCROLL_STATE_ constants: idle, dragging or settling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
