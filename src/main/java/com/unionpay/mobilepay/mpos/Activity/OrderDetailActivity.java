/*
 * Shows one order's details. onCreate reads the order passed in the intent, builds the views and
 * runs OrderDetailLoadTask; bindOrderInfo fills the fields from orderDetail, formats the amount
 * and chooses the pay button by status. A single AlertDialog created in initViews is reused by
 * showAlert and the three error dialogs, and each of them cancels a showing dialog before swapping
 * the message and button listener. The pay button hands orderDetail to OrderTransactionActivity
 * and closes this screen. loadWebView is a static helper that sets up and loads a WebView in a
 * given activity.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.JsWebView;
import com.dallanex.union.layout.adapter.OrderManageAdapter;
import com.dallanex.union.main.BaseTitleActivity;
import com.dallanex.union.request.MarketInfoRequest;
import com.unionpay.mobilepay.mpos.plugin.Activity.OrderTransactionActivity;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * 
 * <b>功能：交易详情页面</b>
 */
public class OrderDetailActivity extends BaseTitleActivity implements
		View.OnClickListener {

	/**
	 * Static and shared by all instances; true between onResume and onStop.
	 */
	static Boolean isForeground = false;

	Button payButton;

	private TextView orderIdText;
	private TextView orderTimeText;
	private TextView orderTimeOutText;
	private TextView merchantNameText;
	private TextView orderStatusText;
	private TextView orderAmtText;

	/**
	 * orderEntity is the order from the intent and only decides the pay button's first visibility.
	 * orderDetail is what bindOrderInfo, queryOrder and the pay click read.
	 */
	OrderManageEntity orderEntity;
	
	OrderManageEntity orderDetail;
	
	AlertDialog loadingDialog;

	/**
	 * Status codes are compared as strings with the order's status: "1" shows the pay button, and
	 * "2" triggers a fresh query in bindOrderInfo.
	 */
	private final  String statusPending = "1";
	private final  String statusProcessing = "2";
	private final  String statusPaid = "3";
	private final  String statusClosed = "4";
	private final  String statusRefunded = "5";
	
	private String orderStatus = "";

	WebView webView;
	
	private AlertDialog alertDialog;

	/**
	 * 加载WebView
	 */
	public static WebView loadWebView(final String url, final Activity act) {
		// Looks up R.id.webView in the given activity, so that activity's layout must contain it.
		// DOM storage, database and app cache are enabled, and the download listener and
		// WebViewCallbackClient (given the URL) are set before loadUrl. JavaScript is turned on
		// through JsWebView after the load is started.
		WebView webView = (WebView) act.findViewById(R.id.webView);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setDownloadListener(new DownloadStartListener(act));
		WebViewCallbackClient mClient = new WebViewCallbackClient(webView, act);
		mClient.setUrl(url);
		webView.setWebViewClient(mClient);
		webView.loadUrl(url);
		JsWebView jwebView = new JsWebView(webView);
		jwebView.enableJavaScript();
		return webView;
	}
	
	/**
	 * @Description: 显示弹框提示
	 * @param msg 提示信息
	 */
	private void showAlert(String msg) {
		// Uses the alertDialog created in initViews. A showing dialog is cancelled first, then
		// given the new message and a confirm button wired to OrderDetailAlertExitListener.
		if (alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		alertDialog.setMessage(msg);
		DialogInterface.OnClickListener alertDialogListener = new OrderDetailAlertExitListener(this);
		alertDialog.setButton(getResources().getString(R.string.affirm),
				alertDialogListener);
		alertDialog.show();
	}

	/**
	 * 查询订单
	 */
	private void queryOrder(){
		MarketInfoRequest req = new MarketInfoRequest(this);
		// Sends a MarketInfoRequest for this order id with the fixed "activity_1" value and empty
		// strings for the rest; MarketInfoCallback receives the answer.
		req.requestMarketInfo(new MarketInfoCallback(this), "activity_1",
				orderDetail.getOrderId(), "","", "");
	}
	
	/**
	 * 绑定组件数据
	 */
	final void bindOrderInfo(){
		// orderDetail must be set before this runs, since every field below reads it.
		payButton.setEnabled(true);
		orderIdText.setText(orderDetail.getOrderId());
		//获取订单金额
		String amt = orderDetail.getOrderAmt();
		//如果只有一位，需要补上一个0
		if(amt !=null && !amt.equals("") && ValidateUtils.isAllDigits(amt)){
			// The amount is a digit string in cents. "5" gives cent "05" and yuan 0, shown as
			// 0.05; "12345" gives cent "45" and yuan 123, shown as 123.45. An empty, null or
			// non-digit amount clears the field.
			String cent = null;
			int length = amt.length();
			if(length == 1){
				cent = "0" + amt;
			}else{
				cent = amt.substring(length -2);
			}
			Long yuan = Long.parseLong(amt)/100;
			orderAmtText.setText(yuan+"."+cent);
		}else{
			orderAmtText.setText("");
		}
		orderTimeText.setText(orderDetail.getOrderTime());
		orderTimeOutText.setText(orderDetail.getOrderTimeOut());
		orderStatusText.setText(orderDetail.getOrderStatusDesc());
		merchantNameText.setText(orderDetail.getMerchantName());
		orderStatus = orderDetail.getOrderStatus();
		// orderStatus must be a numeric string, because Integer.parseInt throws otherwise; the int
		// form only feeds the colour lookups at the end.
		int orderStatusInt = Integer.parseInt(orderStatus);
		// The button is hidden first and shown only for status "1". Status "2" leaves it hidden
		// and calls queryOrder instead.
		payButton.setVisibility(View.GONE);
		if(statusPending.equals(orderStatus)){
			payButton.setVisibility(View.VISIBLE);
		}else if(statusProcessing.equals(orderStatus)){
			queryOrder();
		}else if(statusPaid.equals(orderStatus)){
			
		}
		
		orderAmtText.setTextColor(OrderManageAdapter.getAmountColor(orderStatusInt, getResources()));
		orderStatusText.setTextColor(OrderManageAdapter.getStatusColor(orderStatusInt, getResources()));
	}
	
	/**
	 * @Description: 显示加载动画
	 */
	final void showLoading() {
		// Each call creates a new dialog and assigns it to loadingDialog. The layout is set on the
		// window after show(), because an AlertDialog installs its own content when first shown
		// and would replace a layout set earlier.
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(true);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}

		Window window = loadingDialog.getWindow();
		window.setContentView(R.layout.plugin_unionpay_dialog_loading);
	}


	/**
	 * @Description: 没有网络提示框
	 */
	final void showNetworkErrorDialog() {
		// Unlike the two dialogs below, this one also sets a title. All three are not cancelable,
		// so the back key and outside touches don't close them; only their confirm button's exit
		// listener does.
		if (alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		alertDialog.setCancelable(false);
		alertDialog.setTitle(getResources().getString(
				R.string.prompt_nonetwork));
		alertDialog.setMessage(getResources().getString(
				R.string.getOrderList_null));
		DialogInterface.OnClickListener alertDialogListener = new OrderDetailExitListener(
				this);
		alertDialog.setButton(getResources().getString(R.string.affirm),
				alertDialogListener);
		alertDialog.show();
	}

	/**
	 * @Description: 没能获取到订单提示
	 */
	final void showEmptyOrderDialog() {
		if (alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		alertDialog.setCancelable(false);
		alertDialog.setMessage(getResources().getString(
				R.string.getOrderList_null));
		DialogInterface.OnClickListener alertDialogListener = new OrderDetailEmptyExitListener(
				this);
		alertDialog.setButton(getResources().getString(R.string.affirm),
				alertDialogListener);
		alertDialog.show();
	}

	/**
	 * @Description: 获取订单数据异常弹框提示
	 */
	final void showOrderErrorDialog() {
		if (alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		alertDialog.setCancelable(false);
		alertDialog.setMessage(getResources().getString(
				R.string.getOrderList_null));
		DialogInterface.OnClickListener alertDialogListener = new OrderDetailErrorExitListener(
				this);
		alertDialog.setButton(getResources().getString(R.string.affirm),
				alertDialogListener);
		alertDialog.show();
	}
	
	/**
	 * 初始化组件
	 */
	void initViews(){
		
		// Created once here and reused by every dialog method, so initViews must run before any of
		// them.
		alertDialog = (new AlertDialog.Builder(this)).create();
		
		payButton = (Button) findViewById(R.id.unionpay_orderdetail_pay_btn);
		
		orderIdText = (TextView) findViewById(R.id.unionpay_pop_ot_orderId_txt);
		orderTimeText = (TextView) findViewById(R.id.unionpay_pop_ot_orderTime_txt);
		orderTimeOutText = (TextView) findViewById(R.id.unionpay_pop_ot_orderLastTime_txt);
		merchantNameText = (TextView) findViewById(R.id.unionpay_pop_ot_orderMerchantName_txt);
		orderStatusText = (TextView) findViewById(R.id.unionpay_pop_ot_orderState_txt);
		orderAmtText = (TextView) findViewById(R.id.unionpay_pop_ot_orderAmt_txt);
		
		// orderEntity comes from the intent in onCreate and must be non-null when this runs.
		if(statusPending.equals(orderEntity.getOrderStatus())){
			payButton.setVisibility(View.VISIBLE);
		}else{
			payButton.setVisibility(View.GONE);
		}
		
		payButton.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return "p_order_detail";
	}
	
	
	
	@Override
	public void onClick(View v) {
		// AppState.comeFrom is set before the check, so it changes even when the order info is
		// missing.
		if(v ==  payButton){
			AppState.comeFrom = "ComeFrom_OrderManage";
			// Starts the transaction screen only for a loaded order whose ids are not empty, then
			// finishes this screen. Otherwise an alert is shown and this screen stays open.
			if (orderDetail != null && !"".equals(orderDetail.getOrderId()) && !"".equals(orderDetail.getMerchantId())){
				OrderTransactionActivity.start(orderDetail, true, this);
			} else {
				showAlert(getString(R.string.prompt_canntgetorderinfo));
				return;
			}
				
			finish();
		} 
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Must come before initViews, which reads this order's status.
		orderEntity =(OrderManageEntity) getIntent().getSerializableExtra("OrderDetailEntity");
		initViews();
		/** 设置标题 **/
		setTitleText("订单详情");
		new OrderDetailLoadTask(this,this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}

	@Override
	protected void onStop() {
		// The flag is cleared before super.onStop runs.
		isForeground = false;
		super.onStop();
	}

}
