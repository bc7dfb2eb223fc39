/*
 * Builds a three-tab pager: a root layout with three tab labels, a cursor image under them, and a
 * ViewPager whose three pages all come from the same list layout. init has to run initCursor
 * first, because the page-change listener created in initViewPager reads cursorOffset and
 * cursorWidth in its constructor. That listener then updates currentIndex and moves cursor.
 * Callers such as QueryTicketActivity read viewPager and pageViews directly and pick lists by page
 * index.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航游标页面滚动切换场站
 */
public class MyPagerView {
    public ViewPager viewPager;
    public List pageViews;

    ImageView cursor;
    private final Activity activity;

    // 动画图片偏移量
    int cursorOffset = 0;
    // 当前页卡编号
    int currentIndex = 0;

    private View rootView;
    private View pageView1, pageView2, pageView3;

    private TextView tabText1, tabText2, tabText3;

    private ArrayList tabViews;

    // 游标宽度
    int cursorWidth;

    public MyPagerView(Activity context) {
        this.activity = context;
        rootView = View.inflate(context, R.layout.viewpager_station, null);
        init();
    }

    private void initViewPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
        pageViews = new ArrayList();
        LayoutInflater mInflater = activity.getLayoutInflater();
        pageView1 = mInflater.inflate(R.layout.fragment_recentuse, null);
        pageView2 = mInflater.inflate(R.layout.fragment_recentuse, null);
        pageView3 = mInflater.inflate(R.layout.fragment_recentuse, null);

        pageViews.add(pageView1);
        pageViews.add(pageView2);
        pageViews.add(pageView3);
        viewPager.setAdapter(new MyPagerView$MyViewPagerAdapter(this, pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyPagerView$MyOnPageChangeListener(this));

    }

    private void initTabs() {
        tabViews = new ArrayList();
        tabText1 = (TextView) rootView.findViewById(R.id.text1);
        tabText2 = (TextView) rootView.findViewById(R.id.text2);
        tabText3 = (TextView) rootView.findViewById(R.id.text3);

        tabViews.add(tabText1);
        tabViews.add(tabText2);
        tabViews.add(tabText3);

        // Runs after the three labels are in tabViews, so the first tab starts highlighted.
        selectTab(0);

        tabText1.setOnClickListener(new MyPagerTabClickListener(this, 0));
        tabText2.setOnClickListener(new MyPagerTabClickListener(this, 1));
        tabText3.setOnClickListener(new MyPagerTabClickListener(this, 2));
    }

    private void initCursor() {
        cursor = (ImageView) rootView.findViewById(R.id.cursor);
        cursorWidth = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.img_pager_stript).getWidth();// 获取图片宽度

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor within one third of the screen: with a 1080-pixel width and a
        // 120-pixel image, (360 - 120) / 2 = 120. Integer division drops remainders, and an image
        // wider than a third gives a negative offset.
        cursorOffset = (screenW / 3 - cursorWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置

    }

    public View getRootView() {
        return rootView;
    }

    public void selectTab(int pos) {
        // Returns without effect until initTabs has filled tabViews.
        if (null == tabViews) {
            return;
        }
        // Every tab is recoloured, so exactly one ends up with the selected colour when pos is 0
        // to 2, and none otherwise.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tv = (TextView) tabViews.get(i);
            if (pos == i) {
                tv.setTextColor(activity.getResources().getColor(
                        R.color.union_btn_text_select));
            } else {
                tv.setTextColor(activity.getResources().getColor(
                        R.color.union_btn_text_normal));
            }
            tv.invalidate();
        }
    }

    public void init() {
        initCursor();
        initTabs();
        initViewPager();
    }
}
