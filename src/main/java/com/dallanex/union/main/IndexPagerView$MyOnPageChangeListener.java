/*
 * Slides the tab cursor from the old page's slot to the new one and refreshes that page's data.
 * Each slot is pageStep pixels wide, the cursor width plus an offset on both sides: on a
 * 1080-pixel screen with a 100-pixel cursor, cursorOffset is (360-100)/2 = 130 and pageStep is
 * 360, one third of the screen. The listener reads and updates currentPage in IndexPagerView, and
 * its constructor needs initCursor to have already set cursorOffset and cursorWidth.
 */
package com.dallanex.union.main;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

public class IndexPagerView$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

  final IndexPagerView pagerView;
  int pageStep;
  int pageWidthTotal;

  public IndexPagerView$MyOnPageChangeListener(IndexPagerView serviceview) {
    super();
    pagerView = serviceview;
    // 每页游标移动的距离
    pageStep = pagerView.cursorOffset * 2 + pagerView.cursorWidth;
    pageWidthTotal = pageStep*2;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    TranslateAnimation animation = null;
    // 页卡1 -> 页卡2 偏移量

    animation =new TranslateAnimation(pageStep * pagerView.currentPage, pageStep* position, 0, 0);
    pagerView.currentPage = position;
    // Without fill-after, the cursor would snap back to its start when the 300 ms animation ends.
    animation.setFillAfter(true);// True:图片停在动画结束位置
    animation.setDuration(300);

    animation.setAnimationListener(new PageAnimationEndListener(this));
    pagerView.cursor.startAnimation(animation);
    
    //更新我的信息界面
    if(pagerView.viewPager.getCurrentItem() == 2)
    {
      pagerView.refreshLoginInfo();
    }
    else if(pagerView.viewPager.getCurrentItem() == 0)
    {
      pagerView.refreshServiceList();
    }
  }

}
