package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.main.WebViewActivity;

/**
 * WebView client for the order pages. It logs page start, finish and errors, and makes the WebView
 * visible once a page finishes. It cancels any page with an SSL error. Every link the page opens
 * is sent to a new WebViewActivity screen instead of loading in place.
 */
class WebViewCallbackClient extends WebViewClient {

	private boolean initialized = true;
	private WebView webView;
	private Activity activity;
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	public WebViewCallbackClient(WebView webView, Activity activity) {
		this.webView = webView;
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		Logger.logTagged("浏览器信息", "onPageFinished:" + url);

		// The stored webView is changed, not the view argument.
		if (webView.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.logTagged("浏览器信息", "onPageStarted:" + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		Logger.logTagged("浏览器信息", "onReceivedError:" + description + "失败信息"
				+ failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Logger.logTagged("浏览器信息", "onReceivedSslError:" + error.toString());
		// cancel stops the load, so a page with a certificate error is never shown.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.logMessage("请求打开连接: " + url);

		// Each clicked URL is handed to WebViewActivity.launch with OrderDetailActivity as the
		// target.
		WebViewActivity.launch(activity, OrderDetailActivity.class, url);

		// Returning true keeps this WebView from loading the URL itself.
		return true;
	}

}
