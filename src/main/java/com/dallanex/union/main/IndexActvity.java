/*
 * Home screen that holds the three-page IndexPagerView, shows a logo in the action bar and shows a
 * message icon that changes when there are unread messages. When AppState.runState is not
 * "isRunning_now", onCreate only starts LoadingActivity and sets launchSkipped, and that flag
 * makes the later lifecycle methods skip imageFetcher and pagerView. Otherwise onCreate builds the
 * fetcher, then the pager, which reads the fetcher, then starts service loading, the message
 * request and a background update check. Destroying a fully started instance closes the fetcher
 * and finishes every activity in ActivityStack.
 */
package com.dallanex.union.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.displayingbitmaps.util.ImageFetcher;
import com.dallanex.union.displayingbitmaps.util.ImageWorkerBuilder;
import com.dallanex.union.request.AdvertRequest;
import com.dallanex.union.request.LoadingRequest;
import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

public class IndexActvity extends ActionBarActivity {
	public ImageFetcher imageFetcher;
	private IndexPagerView pagerView;
	private boolean launchSkipped = false;

	public static void launch(Context context) {
		// LoadingActivity is given this class as its root class before the start.
		LoadingActivity.setRootClass(IndexActvity.class);
		context.startActivity(new Intent(context, IndexActvity.class));
	}

	public static void setupActionBar(ActionBarActivity activity) {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		View customImageView = activity.getLayoutInflater().inflate(
				R.layout.tilte_image, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		actionBar.setCustomView(customImageView, layoutParams);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
	}

	/**
	 * Set in onCreateOptionsMenu; until the menu exists, updateMsgIcon does nothing.
	 */
	private MenuItem msgMenuItem;

	/**
	 * Picks the new-message icon when MessageListEntity reports unread messages, and the normal
	 * selector otherwise; skipped while finishing or before the menu is built.
	 */
	final void updateMsgIcon() {
		if (!isFinishing() && msgMenuItem != null) {
			if (MessageListEntity.isHasMesNotReaded(this)) {
				Logger.logMessage("更新按钮为有新消息");
				msgMenuItem.setIcon(R.drawable.img_msg_new_normal);
			} else {
				Logger.logMessage("去掉有新消息");
				msgMenuItem.setIcon(R.drawable.selector_msg_back);
			}

		}
	}

	private void openMessageCenter() {
		startActivity(new Intent(this, MessageCenterActivity.class));
	}

	private void initImageFetcher() {
		ImageWorkerBuilder imageWorkerBuilder = new ImageWorkerBuilder(this);
		imageFetcher = imageWorkerBuilder.buildDefault();
	}
	
  private void initPagerView() {
    setContentView(R.layout.activity_index);
    pagerView = new IndexPagerView(this);// 实例化主界面
  }
  
  public void loadMessages()
  {
    AdvertRequest helper = new AdvertRequest(this);
    helper.start(new MessageListCallback(this)); // 更新未读消息提醒
  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar(this);
		if (!"isRunning_now".equals(AppState.runState)) {
			// The fetcher and pager are never created on this path, so onPause, onResume and
			// onDestroy check this flag before touching them.
			launchSkipped = true;
			Logger.logMessage("Launch已关闭，打开launch，关闭自身");
			LoadingActivity.launch(IndexActvity.this);
		} else {
			// This order is required: initPagerView builds a ServiceListview from imageFetcher,
			// which IndexPagerView reads by casting the activity.
			initImageFetcher();
			initPagerView();
			LoadingRequest loadingHelper = new LoadingRequest(this, imageFetcher);// 加载业务服务
			loadingHelper.requestLoading();

			loadMessages();
			// The update check runs on its own thread so onCreate is not held up.
			new Thread(new CheckUpdateTask(this)).start();

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.index_messge, menu);

		// The first item of the inflated menu is used as the message button.
		msgMenuItem = menu.getItem(0);
		updateMsgIcon();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!launchSkipped) {
			imageFetcher.close();
			// Closing the home screen also finishes every activity held in ActivityStack.
			ActivityStack.finishAll();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_msg:
			this.openMessageCenter();
			return true;
		default:
			// Any other item has its icon cleared before the default handling.
			item.setIcon(null);
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!launchSkipped) {
			imageFetcher.setPauseWork(true);
			imageFetcher.flushCache();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!launchSkipped) {
			imageFetcher.setPauseWork(false);
			// The service list refreshes only when it is the visible page; the login line on the
			// More page refreshes on every resume.
			if (pagerView != null) {
				pagerView.refreshServiceList();// 刷新服务列表
			}
			updateMsgIcon();

			pagerView.refreshLoginInfo();// 刷新我的信息
		}
	}
}
