/*
 * Provides a pull-to-refresh list: a vertical LinearLayout with a header whose height follows the
 * finger, above a ScrollOverListView that reports top, bottom and touch events back through
 * ScrollOverListener. Pulling at the top grows the header, and onMotionUp then starts a daemon
 * Timer that runs PullDownCollapseTask every 10 ms below the 105 px threshold, or
 * PullDownRefreshTask at or above it. Pulling up at the bottom, when auto fetch is enabled, calls
 * the listener's onLoadMore, and no further pull-up triggers it while mIsFetchMoreing is set. The
 * notify methods post WHAT_ codes to the PullDownHandler created with the view, and
 * setHeaderHeight keeps mHeaderIncremental equal to the header's layout height.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.displayingbitmaps.util.CompatUtil;

import java.text.SimpleDateFormat;
import java.util.Timer;

public class PullDownView extends LinearLayout implements ScrollOverListener {

	private static final String TAG = "PullDownView";

	// 下拉头触发刷新的临界高度
	private static final int DEFAULT_HEADER_VIEW_HEIGHT = 105;

	// 开始下拉的最小滑动距离
	private static final int START_PULL_DEVIATION = 50;

	/**
	 * Message codes posted to mUIHandler; the notify methods send 1, 3 and 5.
	 */
	private static final int WHAT_DID_LOAD_DATA = 1;
	private static final int WHAT_ON_REFRESH = 2;
	private static final int WHAT_DID_REFRESH = 3;
	private static final int WHAT_SET_HEADER_HEIGHT = 4;
	// 上拉加载更多
	private static final int WHAT_DID_MORE = 5;
	private static final int AUTO_INCREMENTAL = 10;

	/**
	 * checkHeaderViewState moves the state to OVER_HEIGHT at 105 px, and back to NOT_OVER_HEIGHT
	 * only from OVER_HEIGHT. onMotionMove resets it to IDLE when the header shrinks to zero.
	 * onMotionUp decides by height, not by this state.
	 */
	private static final int HEADER_VIEW_STATE_IDLE = 0;
	private static final int HEADER_VIEW_STATE_NOT_OVER_HEIGHT = 1;
	private static final int HEADER_VIEW_STATE_OVER_HEIGHT = 2;
	// 默认是空闲状态
	int mHeaderViewState = HEADER_VIEW_STATE_IDLE;

	/**
	 * Current header height in px. onListViewTopAndPullDown and onMotionMove change it, and
	 * setHeaderHeight copies it into the layout.
	 */
	public int mHeaderIncremental;
	LinearLayout.LayoutParams mHeaderViewParams;

	private RotateAnimation mRotateOTo180Animation;
	private RotateAnimation mRotate180To0Animation;

	private ScrollOverListView mListView;
	private View mHeaderView;
	TextView mHeaderTextView;
	ImageView mHeaderArrowView;
	// 去网络加载的数据中
	View mHeaderLoadingView;

	private View mFooterView;
	TextView mFooterTextView;
	View mFooterLoadingView;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	PullDownListener mOnPullDownListener;
	Handler mUIHandler = new PullDownHandler(this);

	// 是否正在往下拉
	boolean mIsDown;
	// 是否正在刷新
	boolean mIsRefreshing;
	// 上拉加载更多
	boolean mIsFetchMoreing;
	private boolean mEnableAutoFetchMore;
	// 是否下拉抬起的动作，是的话，mHeaderIncremental不增加
	private boolean mIsPullUpDone;
	/**
	 * Static, so all instances share it. It is set true once the finger has moved at least 50 px
	 * from where it went down, and false below that.
	 */
	public static boolean PullDown = false;
	private float mMotionDownLastY;

	public boolean isNeedFooterView = true;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeaderViewAndFooterViewAndListView(context);
	}

	/**
	 * 在滚动或者布局变动中检查HeaderView的状态
	 */
	private void checkHeaderViewState() {
		if (mHeaderViewParams.height >= DEFAULT_HEADER_VIEW_HEIGHT) {
			// 超过了界限值

			if (mHeaderViewState != HEADER_VIEW_STATE_OVER_HEIGHT) {
				mHeaderViewState = HEADER_VIEW_STATE_OVER_HEIGHT;

				mHeaderTextView.setText("松开可以刷新");
				mHeaderArrowView.startAnimation(mRotateOTo180Animation);
			}
		} else {
			// 未超过界限值

			if (mHeaderViewState != HEADER_VIEW_STATE_NOT_OVER_HEIGHT
					&& mHeaderViewState != HEADER_VIEW_STATE_IDLE) {
				mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;

				mHeaderTextView.setText("下拉可以刷新");
				mHeaderArrowView.startAnimation(mRotate180To0Animation);
			}
		}
	}

	/**
	 * 初始化mHeaderView，mFooterView，mListView的参数和添加情况
	 * 
	 * @param context
	 */
	private void initHeaderViewAndFooterViewAndListView(Context context) {

		setOrientation(LinearLayout.VERTICAL);

		mHeaderView = LayoutInflater.from(context).inflate(
				R.layout.unionpay_view_pulldown_header, null);
		mHeaderViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The header is inserted at index 0, so it sits above the list added later.
		addView(mHeaderView, 0, mHeaderViewParams);

		mHeaderTextView = (TextView) mHeaderView
				.findViewById(R.id.pulldown_header_text);
		mHeaderArrowView = (ImageView) mHeaderView
				.findViewById(R.id.pulldown_header_arrow);
		mHeaderLoadingView = mHeaderView
				.findViewById(R.id.pulldown_header_loading);

		mRotateOTo180Animation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateOTo180Animation.setDuration(250);
		mRotateOTo180Animation.setFillAfter(true);
		mRotate180To0Animation = new RotateAnimation(180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotate180To0Animation.setDuration(250);
		mRotate180To0Animation.setFillAfter(true);

		mFooterView = LayoutInflater.from(context).inflate(
				R.layout.unionpay_view_pulldown_footer, null);
		mFooterTextView = (TextView) mFooterView
				.findViewById(R.id.pulldown_footer_text);
		mFooterLoadingView = mFooterView
				.findViewById(R.id.pulldown_footer_loading);
		mFooterView.setOnClickListener(new PullDownFooterClickListener(this));

		// The list reports overscroll at its top and bottom to this view. setCacheColorHint(0)
		// makes the list's scrolling cache colour transparent.
		mListView = new ScrollOverListView(context);
		mListView.setOnScrollOverListener(this);
		mListView.setCacheColorHint(0);
		addView(mListView, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		// The overscroll footer is replaced with a transparent drawable only where CompatUtil
		// reports the call is available.
		if (CompatUtil.hasOverscrollFooter()) {
			mListView.setOverscrollFooter(new ColorDrawable(0x0000000));
		}
		// Default listener until setOnPullDownListener replaces it, so onLoadMore has a target
		// even before a listener is set.
		mOnPullDownListener = new PullDownListenerAdapter(this);
	}

	/**
	 * ListView的子view是否填充满了整个ListView
	 * 
	 * @return
	 */
	private boolean isFillScreenItem() {
		// Always returns true, so every check on it in this class passes.
		return true;
	}

	/**
	 * <pre>
	 * 根据下拉的移动而改变下拉头的高度
	 * </pre>
	 */
	final void setHeaderHeight(int height) {
		// Keeps mHeaderIncremental and the layout height at the same value.
		mHeaderIncremental = height;

		mHeaderViewParams.height = mHeaderIncremental;
		mHeaderView.setLayoutParams(mHeaderViewParams);
	}

	/**
	 * <pre>
	 * 显示footerView
	 * </pre>
	 */
	final void showFooterView() {
		// When isNeedFooterView is false, nothing is added.
		if (!isNeedFooterView) {
			return;
		}
		// Added only when the list has no footer yet. Setting the list's own adapter again makes
		// the list wrap it together with the new footer (since Android 4.4 addFooterView has
		// wrapped it already: set the inner one, or the footer is wrapped in twice).
		if (mListView.getFooterViewsCount() == 0 && isFillScreenItem()) {
			Logger.logMessage("添加底部view");
			mListView.addFooterView(mFooterView);
			ListAdapter adapter = mListView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			mListView.setAdapter(adapter);
		}
	}

	/**
	 * <pre>
	 * 设置是否允许自动拉取更多
	 * </pre>
	 * 
	 * @param enableAutoFetchMore
	 * @param bottomMargin
	 */
	public void enableAutoFetchMore(boolean enableAutoFetchMore,
			int bottomMargin) {
		// bottomMargin is passed to the list as its bottom position only when auto fetch is
		// enabled. When it is disabled, the footer shows a fixed prompt and no spinner.
		if (enableAutoFetchMore) {
			mListView.setBottomPosition(bottomMargin);
			// 显示加载更多动画
			mFooterLoadingView.setVisibility(View.VISIBLE);
		} else {
			// 不显示加载更多动画
			mFooterTextView.setText("上拉加载更多");
			mFooterLoadingView.setVisibility(View.GONE);
		}
		mEnableAutoFetchMore = enableAutoFetchMore;
	}

	public View getFooterView() {
		return mFooterView;
	}

	public ListView getListView() {
		return mListView;
	}

	public void notifyDidLoad() {
		mUIHandler.sendEmptyMessage(WHAT_DID_LOAD_DATA);
	}
	public void notifyDidMore() {
		mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
	}

	public void notifyDidRefresh() {
		mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
	}

	@Override
	public boolean onListViewBottomAndPullUp(int delta) {
		Logger.logMessage("上拉中" + delta);

		// Pull-ups are ignored and false is returned while a fetch is pending or auto fetch is
		// off.
		if (!mEnableAutoFetchMore || mIsFetchMoreing) {
			return false;
		}

		if (isFillScreenItem()) {
			mIsFetchMoreing = true;

			// 设置UI上理解知道操作已经触发了
			mFooterTextView.setText("加载更多中...");
			mFooterLoadingView.setVisibility(View.VISIBLE);

			// mIsFetchMoreing stays true after this call, so further pull-ups are ignored until it
			// is reset.
			mOnPullDownListener.onLoadMore();
			return true;
		}

		return false;
	}

	@Override
	public boolean onListViewTopAndPullDown(int delta) {
		// 列表在顶部继续下拉：下拉头按位移的一半（向上取整）长高，超过 105 px 抬起时刷新
		mHeaderIncremental += (int) Math.ceil(Math.abs(delta) / 2.0);
		// For example, a delta of 7 or -7 adds ceil(3.5) = 4 px. The state check that follows may
		// flip the prompt and the arrow.
		setHeaderHeight(mHeaderIncremental);
		checkHeaderViewState();
		return true;
	}

	/**
	 * 记录按下时的位置
	 * 
	 * @param ev
	 * @return
	 */
	@Override
	public boolean onMotionDown(MotionEvent ev) {
		// Starts a gesture: clears mIsPullUpDone and keeps the raw Y so onMotionMove can measure
		// total travel from this point.
		mIsDown = true;
		mIsPullUpDone = false;
		mMotionDownLastY = ev.getRawY();
		return false;
	}

	/**
	 * <pre>
	 * 根据下拉的移动而改变下拉头的高度
	 * 移动距离不小于50px时PullDown = true 表示生效
	 * </pre>
	 * 
	 * @param ev
	 * @param delta
	 * @return
	 */
	@Override
	public boolean onMotionMove(MotionEvent ev, int delta) {
		if (mIsPullUpDone) {
			return true;
		}

		// Travel is measured from the down position in screen coordinates, not per move. Under 50
		// px the method returns true without touching the header.
		int mMoveLen = (int) Math.abs(ev.getRawY() - mMotionDownLastY);

		if (mMoveLen < START_PULL_DEVIATION) {
			PullDown = false;

			return true;
		} else {
			PullDown = true;
		}

		int step = (int) Math.ceil(Math.abs(delta) / 2.0);

		// With the header open and a negative delta, the header shrinks by half the delta rounded
		// up: a header of 20 with delta -10 gives step 5 and a height of 15. At zero, the state
		// resets to idle and mIsPullUpDone makes the rest of this gesture return true at once.
		if (mHeaderViewParams.height > 0 && delta < 0) {

			mHeaderIncremental -= step;

			if (mHeaderIncremental > 0) {
				setHeaderHeight(mHeaderIncremental);
				checkHeaderViewState();
			} else {
				mHeaderViewState = HEADER_VIEW_STATE_IDLE;
				mHeaderIncremental = 0;

				setHeaderHeight(mHeaderIncremental);
				mIsPullUpDone = true;
			}

			return true;
		}

		// Returns false for any other move, where the header is closed or the delta is not
		// negative.
		return false;
	}

	/**
	 * 下拉头部回弹
	 * 
	 * @param ev
	 * @return
	 */
	@Override
	public boolean onMotionUp(MotionEvent ev) {
		mIsDown = false;

		// 准备做头部回弹的动作
		if (mHeaderViewParams.height > 0) {
			// Releasing at 80 px gives -25 and a collapse, and releasing at 120 px gives 15 and a
			// refresh; exactly 105 also refreshes. The Timer runs as a daemon, so its thread
			// doesn't keep the process alive, and the task starts at once and repeats every 10 ms.
			int collapsedOver = mHeaderIncremental - DEFAULT_HEADER_VIEW_HEIGHT;

			Timer timer = new Timer(true);
			if (collapsedOver < 0) {
				timer.scheduleAtFixedRate(new PullDownCollapseTask(this), 0, 10);
			} else {
				timer.scheduleAtFixedRate(new PullDownRefreshTask(this), 0, 10);
			}

			return true;
		}

		// Returns false when the header is closed, since there is nothing to animate.
		return false;
	}

	public void setOnPullDownListener(PullDownListener listener) {
		mOnPullDownListener = listener;
	}
}
