/*
 * Builds a two-layer sliding layout inside a RelativeLayout: a menu layer inset on the left by
 * dip2px, with a white content panel stacked above it. The panel's left margin decides how much of
 * the menu shows, from 0 (closed) to -MAX_WIDTH (open). getMainView must run before init, because
 * init attaches the scroll and touch listeners to contentView and registers the pre-draw width
 * measurement. Drags move the margin through doScrolling. Finger lifts after a drag, taps on an
 * open panel and transShow start SlideAnimationTask with plus or minus SPEED to finish the slide.
 */
package com.dallanex.union.view.common;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallanex.union.main.MainActivity;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

/**
 * @ClassName: UmpSlidingView
 * @Description: 主界面滑动布局
 */
public class UmpSlidingView implements GestureDetector.OnGestureListener, View.OnTouchListener{
	private static final int SPEED = 10;// 滑动速度
	private static final int sleep_time = 5; // 滑动休眠延时
	private String TAG = "UmpbaseView";
	/**
	 * Stays 0 until WidthMeasureListener sets it to the window width minus dip2px. The margin
	 * clamps, the animation step count and isShowMenu all read it as the fully open position.
	 */
	int MAX_WIDTH = 0;
	private GestureDetector mGestureDetector;
	private boolean isScrolling = false;
	private float mScrollX;
	boolean hasMeasured = false;
	MainActivity context;
	private View view = null;
	LinearLayout rightMenu;
	CustomLinearLayout contentView;
	int window_width;
	int dip2px;

	public UmpSlidingView(final MainActivity activity) {
		context = activity;
	}

	public LinearLayout getContentView() {
		return contentView;
	}

	void getMAX_WIDTH() {
		// 绘制前测量宽度
		contentView.getViewTreeObserver().addOnPreDrawListener(
				new WidthMeasureListener(this));
	}

	/**
	 * 获取右侧菜单布局
	 * 
	 * @return 右侧菜单
	 */
	public LinearLayout getRightMenu() {
		return rightMenu;
	}

	/**
	 * @Description 执行滑动
	 * @Title: doScrolling
	 * @param distanceX 水平方向上移动的距离
	 */
	void doScrolling(float distanceX) {
		isScrolling = true;
		// mScrollX is the total since onDown; only this step's distance is subtracted, so the
		// panel follows the finger: two 5px moves lower the margin by 5, then by 5 again.
		mScrollX += distanceX;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
		// A leftward drag gives a positive distanceX and so a more negative margin, which reveals
		// the menu.
		layoutParams.leftMargin = (int) (layoutParams.leftMargin - distanceX);
		if (layoutParams.leftMargin >= 0) {
			// Reaching either end clears isScrolling, so lifting the finger there starts no settle
			// animation in onTouch.
			isScrolling = false;
			layoutParams.leftMargin = 0;
		} else if (layoutParams.leftMargin <= -MAX_WIDTH) {
			// 如果左边距达到最大则不在增加
			isScrolling = false;
			layoutParams.leftMargin = -MAX_WIDTH;
		}
		contentView.setLayoutParams(layoutParams);
	}

	/**
	 * @Description 创建包含右侧菜单和主内容的布局
	 * @Title: getMainView
	 * @return View
	 */
	public View getMainView() {
		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		/** 右侧菜单 */
		rightMenu = new LinearLayout(context);
		rightMenu.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams right_layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		dip2px=PluginUiUtils.dipToPx(context, 50);
		right_layoutParams.setMargins(dip2px, 0, 0, 0);// 为了露出右侧菜单宽度，增加左边距
		rightMenu.setLayoutParams(right_layoutParams);
		// 加入右侧菜单
		rl.addView(rightMenu);
		/** 主内容界面再加入 */
		contentView = new CustomLinearLayout(context);
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams left_layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(left_layoutParams);
		// 加入主内容界面
		rl.addView(contentView);
		return rl;
	}

	/**
	 * @Description 初始化父View
	 * @Title: init
	 * @return void
	 */
	public void init() {
		// contentView is created in getMainView, so that method has to be called first.
		contentView.setOnScrollListener(new SlidingScrollListener(this));
		contentView.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Width is measured on the next pre-draw pass, so MAX_WIDTH is 0 until the layout is first
		// drawn.
		getMAX_WIDTH();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Each new gesture resets the drag total and the scrolling flag.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// view holds the last view passed to onTouch. A tap on the panel while the menu is partly
		// or fully open slides the panel shut.
		if (view != null)
			if (view == contentView) {
				// 如果点击的是主内容界面，则关闭菜单
				if (((RelativeLayout.LayoutParams) contentView.getLayoutParams()).leftMargin < 0)
					// 滑回主内容界面
					new SlideAnimationTask(this).execute(new Integer[]{SPEED});
			}
		return true;
	}

	/**
	 * touch事件处理
	 */
	public boolean onTouch(View v, MotionEvent mEvent) {
		view = v;
		// Action 1 is MotionEvent.ACTION_UP. A lift after a drag past half the window width opens
		// the menu fully, and otherwise closes it. For example, with width 1080, a margin of -600
		// is below -540, so the menu opens.
		if ((1 == mEvent.getAction()) && isScrolling) {
			if (((RelativeLayout.LayoutParams) contentView.getLayoutParams()).leftMargin < -window_width / 2)
				new SlideAnimationTask(this).execute(new Integer[]{-SPEED});
			else
				new SlideAnimationTask(this).execute(new Integer[]{SPEED});
		}
		// Every event, including the lift, also goes to the gesture detector, and its result
		// becomes the touch result.
		return mGestureDetector.onTouchEvent(mEvent);
	}

	/**
	 * 滑动动画显示，调用该方法可开启滑动动画
	 */
	public void transShow() {
		if (isShowMenu()) {
			// 关闭菜单
			new SlideAnimationTask(this).execute(new Integer[]{SPEED});
		} else {
			// 打开菜单
			new SlideAnimationTask(this).execute(new Integer[]{-SPEED});
		}
	}

	/** 判断是否正在显示菜单 */
	public boolean isShowMenu() {
		// Only a margin of exactly -MAX_WIDTH counts as shown, so a panel stopped partway reports
		// false and transShow opens it.
		return ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).leftMargin == -MAX_WIDTH ? true
				: false;
	}

}
