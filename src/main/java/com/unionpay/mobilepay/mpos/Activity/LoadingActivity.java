/*
 * Runs the launch splash screen and start-up. onCreate, or handleIntent, calls initialize, which
 * shows the splash image and records startTime. It then fills AppState with the terminal ID,
 * version and device details, reads the merchant message extras and checks the signature. A failed
 * check finishes the screen; a passed one stores the intent's data and action and starts initTask
 * on a new thread. processLaunchData sends a VIEW link with a data URI to the order path once the
 * splash time has passed, and otherwise downloads the service list. navigateNext chooses between
 * IndexActvity and GuideActivity using a saved flag.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.displayingbitmaps.util.ImageFetcher;
import com.dallanex.union.displayingbitmaps.util.ImageWorkerBuilder;
import com.dallanex.union.main.IndexActvity;
import com.dallanex.union.request.LoadingRequest;
import com.dallanex.union.request.ServiceListRequest;
import com.unionpay.mobilepay.mpos.plugin.Activity.OrderLaunchActivity;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.ServerUrls;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

public class LoadingActivity extends TaskStackManagerActivity {

	private TextView versionView;
	/**
	 * True from onResume until onStop.
	 */
	static boolean isForeground2 = false;
	public static boolean sessionActive = false;

	private long startTime;

	private Uri dataUri;
	String action;

	LoadingStepCallback task;

	/**
	 * Finishes the calling activity, so the splash replaces it.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, LoadingActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 加载图显示满showTime后再继续
	 * @param callback
	 */
	void proceedAfterSplash(LoadingStepCallback callback) {
		// Kept in task for the delayed path. There the callback runs when message 1393 reaches
		// handler, while the immediate path calls it directly.
		task = callback;
		int showTime = LoadingRequest.getShowTime(this);
		// Time elapsed since showLoadingImage set startTime. For example, with showTime 3000 and
		// 1200 ms elapsed, the message is delayed 1800 ms; with 3500 ms elapsed, proceed runs at
		// once.
		long nowTime = System.currentTimeMillis() - startTime;
		if (System.currentTimeMillis() - startTime < showTime) {
			Logger.logMessage("还需要showTime" + nowTime);
			Message msg = Message.obtain();
			msg.what = 1393;
			handler.sendMessageDelayed(msg, showTime - nowTime);
		} else {
			callback.proceed();
		}
	}

	/**
	 * 跳转
	 */
	final void navigateNext() {
		SharedPreferences sharedPreferences = getSharedPreferences("configure",
				Activity.MODE_PRIVATE);
		// The flag defaults to false until GuideActivity.onResume has stored it, so the first
		// launch goes to the guide. setRootClass is called before each launch.
		if(sharedPreferences.getBoolean("isFirstLoading12",false)){
			setRootClass(IndexActvity.class);
			IndexActvity.launch(this);
		}else{
			setRootClass(GuideActivity.class);
			GuideActivity.start(this);
		}

	}


	/**
	 * 第一步，显示加载图片
	 * @param loadingActivity
	 */
	private void showLoadingImage(Activity loadingActivity) {
		View loadingImageView = findViewById(R.id.loadingImageView);
		// Set before the image loads, so cache loading time counts toward the splash minimum.
		startTime = System.currentTimeMillis();
		ImageFetcher imageFetcher = new ImageWorkerBuilder(loadingActivity).buildDefault();
		imageFetcher.setLoadingImage((Bitmap)null);
		String url = LoadingRequest.getLoadingUrl(loadingActivity);
		BitmapDrawable bmpDrawable = imageFetcher.loadImage(url);
		Logger.logMessage("缓存加载图片时间"+(System.currentTimeMillis() - startTime));
		// A null result from loadImage, such as an image that is not cached, falls back to the
		// bundled default image.
		if(bmpDrawable == null) {
			loadingImageView.setBackgroundResource(R.drawable.img_loading_default);
		}
		else {
			loadingImageView.setBackgroundDrawable(bmpDrawable);
		}
		imageFetcher.close();
	}

	/**
	 * 第二步， 初始化
	 * @param intent
	 * @param loadingActivity
	 */
	private void initialize(Intent intent, LoadingActivity loadingActivity) {
		showLoadingImage(loadingActivity);
		// Reset on every initialize, including runs started through handleIntent.
		sessionActive = false;
		SharedPreferences sp = this.getSharedPreferences("configure", MODE_PRIVATE);
		// Empty string when no terminal ID has been saved.
		com.unionpay.mobilepay.mpos.plugin.System.AppState.terminalId = sp.getString("terminalId", "");
		UmpAnalysis.getUmpAgent(this, "500002_1_1", AppState.terminalId, ServerUrls.getLogUrl()).initUmpAgent();

		AppState.runState = "isRunning_now";
		// Version and device ID are read inside a try. An exception is only printed, so the
		// AppState fields keep whatever they held before, while model and OS version are still
		// set.
		try {
			TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			AppState.appVersion = getPackageManager().getPackageInfo(this.getApplicationInfo().packageName, 0).versionName;
			AppState.deviceId =phoneMgr.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppState.deviceModel = android.os.Build.MODEL;
		AppState.osVersion = android.os.Build.VERSION.RELEASE;
		startThroughTransaction(intent);

		// Checked after the extras are read. On failure a toast is shown and the screen finishes
		// without startLegacy, so initTask never starts.
		boolean verified = CardEncryptor.verifySignature(this,null);
		if(!verified ){
			UiUtils.showToast(this,"您使用的是非官方版本，请前往银联官网下载。");
			finish();
		}else {
			startLegacy(intent);
		}
	}

	/**
	 * 初始化
	 */
	private Runnable initTask = new LoadingInitRunnable(this);

	Handler handler = new LoadingHandler(this);


	boolean hasPendingOrder = false;


	final void processLaunchData()
	{
		try {
			// Only a VIEW action with a data URI takes the order path. A missing query parameter
			// gives a null field in the order.
			if (Intent.ACTION_VIEW.equals(action)) {
				if (dataUri != null) {
					Logger.logMessage("传入数据url：" + dataUri.toString());
					OrderManageEntity orderManageEntity = new OrderManageEntity();
					orderManageEntity.setMerchantId(dataUri
							.getQueryParameter("merchantId"));
					orderManageEntity.setOrderId(dataUri
							.getQueryParameter("merchantOrderId"));
					orderManageEntity.setOrderTime(dataUri
							.getQueryParameter("merchantOrderTime"));
					AppState.comeFrom = "ComeFrom_Wap";// 标识当前来源为wap

					OrderLaunchActivity.orderPageClosed = false;
					proceedAfterSplash(new LoadingOrderRedirectCallback(this, orderManageEntity));
				} else {
					onInitComplete();
				}
			} else {
				onInitComplete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		(new Thread(new LoadingRootCheckTask(this))).start();

	}

	private void onInitComplete() {
		Logger.logMessage("//初始化完成后下载服务列表");
		downloadServices();
	}

	private void downloadServices() {
		ServiceListRequest loadingRequest = new ServiceListRequest(this);
		// Built first so it can be passed into the service list listener.
		LoadingNavigationCallback navigationCallback = new LoadingNavigationCallback(this);
		loadingRequest.setListener(new LoadingServiceListCallback(this, this, navigationCallback));
	}


	private void startThroughTransaction(Intent intent) {

		// hasMessage is a boxed Boolean and stays null until this runs. The content is logged only
		// when the flag is set and the content is present.
		if (intent == null){
			hasMessage = false;
			messgaeContent = null;
		}else{
			hasMessage = intent.getBooleanExtra("hasMessage", false);
			messgaeContent = intent.getStringExtra("key_MessageContent");
			if (hasMessage && messgaeContent != null) {
				Logger.logMessage("商户传入内容LoadingActivity:" + messgaeContent);
			}
		}
	}

	private Boolean hasMessage;
	private String messgaeContent;

	private void startLegacy(Intent intent) {
		versionView = (TextView) findViewById(R.id.versionTextView);
		// Shows "1.0.0" when the version lookup failed or left appVersion null.
		versionView
				.setText(getString(R.string.plugin_version, (AppState.appVersion==null ? "1.0.0" : AppState.appVersion)));

		// dataUri and action are set on the calling thread before initTask's thread starts, and
		// processLaunchData reads them.
		if(intent == null){
			dataUri = null;
			action = null;
		}else {
			dataUri = intent.getData();
			action = intent.getAction();
		}
		(new Thread(initTask)).start();
	}

	@Override
	void handleIntent(Intent intent) {
		// Repeats the whole start-up for the given intent: splash image, AppState, signature check
		// and initTask.
		LoadingActivity.this.initialize(intent, LoadingActivity.this);
	}

	boolean started = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logMessage("onCreate");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.unionpay_activity_loading);
		ActivityStack.addActivity(this);

		LoadingActivity.this.initialize(getIntent(), LoadingActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back asks for confirmation here and is consumed, so only the dialog's OK closes the
			// screen.
			PluginUiUtils.showConfirmDialog(LoadingActivity.this, getString(R.string.message_surecancale),
					getString(R.string.title_message_systemprompt), getString(R.string.affirm),"取消", new LoadingExitDialogListener(this), new LoadingCancelDialogListener(this), true);
			// Consumes back, so only the dialog's OK listener can close the screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground2 = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground2 = false;
	}

}
