/*
 * Base for the XML requests: each subclass builds its body in buildRequestXml and handles the
 * reply in onResponse. sendRequest runs a RequestRunnable on a new thread, which posts the outcome
 * to handler, a ResponseHandler that calls onResponse or onErrorMessage on the handler's thread.
 * The class also owns one lazily created loading dialog shared by the show and dismiss methods.
 */
package com.dallanex.union.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.Activity.R;

public abstract class BaseRequest {

	/**
	 * 进度框状态
	 */
	private int dialogState = -1;

	protected Activity activity;

	public BaseRequest(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 加载进度框
	 */
	private AlertDialog loadingDialog;

	/**
	 * 显示圆形进度框（在用户点击界面中当前按钮，引起需要发http请求获取网络数据时，显示该请求等待对话框）
	 * 
	 * @param cancelable
	 *            false：在手机back键时 也不取消进度对话框（请求是不能被取消的） / true：在手机back键时同时取消进度对话框
	 */
	public AlertDialog showLoadingDialog(boolean cancelable) {
		// The dialog is built only once, so cancelable takes effect only on the first call.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(activity).create();
			loadingDialog.setCancelable(cancelable);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Set after show on every call, because an AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier.
		loadingDialog.getWindow().setContentView(
				R.layout.plugin_unionpay_dialog_loading);
		return loadingDialog;
	}

	/**
	 * 关闭圆形进度框
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * 处理异常回调信息
	 * 
	 * @param msg
	 */
	public void onErrorMessage(Message msg) {
		// Default handling only logs the what code; subclasses override it to pass errors to their
		// listeners.
		Logger.logTagged("网络返回", "异常码：" + msg.what);
	}

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so a request must
	 * be built on a thread that has one, and replies are handled there.
	 */
	Handler handler = new ResponseHandler(this);

	abstract void onResponse(String response);

	/**
	 * 创建请求的Xml
	 * 
	 * @return
	 */
	abstract String buildRequestXml();

	public void sendRequest() {
		// Each call starts a new thread, so buildRequestXml and the network call run off the
		// caller's thread.
		new Thread(new RequestRunnable(this)).start();
	}

}
