/*
 * Base for an entry activity that keeps the task's root screen in static fields. When the activity
 * is relaunched with a new intent, it either brings that root back or passes the intent to the
 * subclass's handleIntent. setRootClass remembers the previous root so navigate can restore it on
 * systems below Honeycomb, where the task cannot be cleared. onStop sets a stopped flag, and the
 * next onResume that sees it clears rootClass and finishes. onNewIntent runs before onResume and
 * resets the flag, so a relaunch survives while a plain return does not.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.displayingbitmaps.util.CompatUtil;
import com.unionpay.mobilepay.mpos.plugin.Activity.CloseActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.OrderLaunchActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.OrderTransactionActivity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

/**
 * 任务栈管理Activity：记录根Activity，在重新进入时还原之前的状态，
 * 或交给子类的handleIntent处理。
 */
public abstract class TaskStackManagerActivity extends Activity {

	/**
	 * Static and shared across instances and other classes. A null value means there is no root to
	 * return to, so new intents go to handleIntent.
	 */
	public static Class rootClass;
	public static Class previousRootClass;
	public static boolean isForeground = false;
	/**
	 * Set to false in onCreate and to true once the activity is re-entered through onNewIntent. It
	 * is public, so other code can tell the two apart.
	 */
	public boolean fromNewIntent = false;
	private boolean stopped = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromNewIntent = false;
	}

	/**
	 * 重新进入时置fromNewIntent为true，并还原根Activity或处理intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		stopped = false;
		fromNewIntent = true;
		Logger.logMessage("onNewIntent");
		//没有uri数据且存在根Activity时，返回根Activity
		if (!hasUriData(intent) && (rootClass != null)) {
			returnToRoot(intent);
		} else {
			handleIntent(intent);
		}
	}

	/**
	 * 查看intent中是否有URI数据
	 */
	public static boolean hasUriData(Intent intent) {
		// A null intent counts as having no URI data.
		return (intent != null) && (intent.getData() != null);
	}

	/**
	 * 处理各个URL请求
	 */
	abstract void handleIntent(Intent intent);

	/**
	 * 在api11以上，跳转到Launch并清空任务栈；<br/>
	 * 否则还原rootClass，并直接打开uri
	 */
	public static void navigate(Activity self, Class activity, Uri uri) {
		// From API 11, NEW_TASK together with CLEAR_TASK starts the target as the only activity in
		// a fresh task, carrying the uri as data. Below that, the order page is only marked closed
		// and rootClass rolls back. The uri is opened with ACTION_VIEW only if
		// CloseActivity.canResolve accepts it, and any exception is printed rather than thrown.
		if (CompatUtil.hasHoneycomb()) {
			Logger.logMessage("跳转到Launch并关闭中间的Activity，并告知Launch关闭");
			// 跳转到launch
			Intent intent = new Intent(self, activity);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// 封装uri
			if (uri != null) {
				intent.setData(uri);
			}
			CloseActivity.canHandle = true;
			self.startActivity(intent);
		} else {
			Logger.logMessage("3.0以下系统没有关闭其他页面，设置订单页面已关闭，还原rootClass");
			OrderLaunchActivity.orderPageClosed = true;
			rootClass = previousRootClass;
			if (uri != null) {
				try {
					if (CloseActivity.canResolve(self, uri)) {
						self.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} else {
						Logger.logMessage("跳转地址为空，则不跳转");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void setRootClass(Class c) {
		Logger.logMessage("修改原来" + rootClass + "根Activity为" + c);
		// Keeps one step of history. For example, root A followed by setRootClass(B) leaves
		// previous A and root B, and a later call with C discards A.
		previousRootClass = rootClass;
		rootClass = c;
	}

	public void returnToRoot(Intent intent) {
		Logger.logMessage("返回根Activity，以还原之前的状态");
		if (rootClass != null) {
			Logger.logMessage("返回示例收银台原来的状态");
			Intent i = new Intent(this, rootClass);
			// When the root is OrderTransactionActivity, its closed flag is cleared first.
			// SINGLE_TOP is then added so an instance already on top receives the intent instead
			// of a duplicate being stacked.
			if (rootClass == OrderTransactionActivity.class) {
				OrderTransactionActivity.orderPageClosed = false;
				Logger.logMessage("返回铁道部支付状态");
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			startActivity(i);
		} else {
			handleIntent(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logMessage("onResume");
		if (stopped) {
			Logger.logMessage("返回的方式自动关闭");
			rootClass = null;
			finish();
		} else {
			isForeground = true;

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.logMessage("onRestart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.logMessage("launch页面关闭");
		isForeground = false;
		PluginInitializer.resetState(getApplicationContext());
		// 置空
		rootClass = null;
	}

	/**
	 * 3.0以下系统启动铁道部支付流程
	 */
	private void startLegacy(Intent intent) {
		startThroughTransaction(intent);
	}

	/**
	 * 把根Activity设为OrderTransaction，关闭原来的支付页面后启动intent
	 */
	private void startThroughTransaction(Intent intent) {
		TaskStackManagerActivity.setRootClass(OrderTransactionActivity.class);
		// A non-empty name means a payment page is still open. That page is finished through
		// ActivityStack before the new intent starts, so only one payment page exists at a time.
		String voucher = OrderTransactionActivity.currentActivityName;
		if (!TextUtils.isEmpty(voucher)) {
			// 关闭原来的 支付页面
			Logger.logMessage("关闭原来的支付页面 打开一个新的支付页面");
			ActivityStack.finishActivity(voucher);
		}
		startActivity(intent);
	}

	/**
	 * 启动铁道部支付流程
	 */
	public void startRailwayPayment(Intent intent) {
		Logger.logMessage("进入铁道部支付");
		if (CompatUtil.hasHoneycomb()) {
			startThroughTransaction(intent);
		} else {
			startLegacy(intent);
		}
	}
}
