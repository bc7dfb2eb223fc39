/*
 * Slides MyPagerView's tab cursor from the old tab to the newly selected page's tab; the scroll
 * callbacks do nothing.
 */
package com.dallanex.union.main;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

public class MyPagerView$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyPagerView pagerView;

    int pageOffset;

    int doubleOffset;

    public MyPagerView$MyOnPageChangeListener(MyPagerView pagerview) {
        super();
        pagerView = pagerview;
        // Step between neighbouring cursor positions: one gap on each side plus the cursor width.
        // With a 1080-pixel screen and a 120-pixel cursor, cursorOffset is 120 and this is 360, a
        // third of the width. MyPagerView.init sets both inputs first by running initCursor before
        // initViewPager.
        pageOffset = pagerView.cursorOffset * 2 + pagerView.cursorWidth;
        doubleOffset = pageOffset * 2;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        // currentIndex is read as the start position before being overwritten. fillAfter keeps the
        // cursor at the new tab once the 300 ms move ends.
        TranslateAnimation translateanimation = new TranslateAnimation(pageOffset * pagerView.currentIndex, pageOffset * i, 0.0F, 0.0F);
        pagerView.currentIndex = i;
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(300L);
        translateanimation.setAnimationListener(new MyPagerAnimationEndListener(this));
        pagerView.cursor.startAnimation(translateanimation);
    }
}
