package com.dallanex.creditcard.android.util;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallanex.union.main.WebViewActivity;

/**
 * 内置浏览器
 */
public class BrowserWebViewClient extends WebViewClient {
	/**
	 * The callbacks write straight into this activity's loading flag, navigation buttons and
	 * title.
	 */
	private final WebViewActivity activity;

	public BrowserWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * <p>Notify the host application that a page has finished loading. This method 
	 * is called only for main frame. When onPageFinished() is called, the 
	 * rendering picture may not be updated yet. </p>
	 *        
	 * <p class="note"><b>Note:</b> This method may not be called for a page that 
	 * has been navigated to by means of
	 *      {@link android.webkit.WebView#goBack()} or
	 *      {@link android.webkit.WebView#goForward()}, or when page loading is
	 *      stopped before the page is finished navigating to the destination.</p>
	 * 
	 * @param view　The WebView that is initiating the callback.
	 * @param url　The url of the page.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		// Clears loading before refreshing the buttons. The title is copied from activity.webView
		// only when pageTitleMode is set.
		Logger.logTagged("浏览器信息", "onPageFinished:" + url);
		// 页面加载完成
		activity.setLoading(false);
		activity.updateNavButtons();
		// 获取页面标题
		if (this.activity.pageTitleMode) {
			this.activity.setTitleText(this.activity.webView.getTitle());
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Sets loading before the navigation buttons are refreshed for the new page.
		Logger.logTagged("浏览器信息", "onPageStarted:" + url);
		// 页面开始加载
		activity.setLoading(true);
		// 设置前进后退
		activity.updateNavButtons();
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * <p>Notify the host application that an SSL error occurred while loading a 
	 * resource.The host application must call either handler.cancel() or
	 * handler.proceed(). Note that the decision may be retained for use in
	 * response to future SSL errors. The default behavior is to cancel the
	 * load.</p>
	 *        
	 *        
	 * @param view　The WebView that is initiating the callback.
	 * @param handler　An SslErrorHandler object that will handle the user's response.
	 * @param error　The SSL error object.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// No SSL error is ever allowed through, so pages with certificate problems never load.
		// WebView may reuse this decision for later errors.
		Logger.logTagged("浏览器信息", "onReceivedSslError:" + error.toString());
		// 证书校验失败时停止加载
		handler.cancel();
	}

	/**
	 * <p>Give the host application a chance to handle the url
	 * loading by itself. Return true to stop the WebView from loading your url 
	 * or return false to let the WebView load your URL. The default behavior is
	 * to return false.</p>
	 *        
	 * @param view　The WebView that is initiating the callback.
	 * @param url　The URL to be loaded.
	 * @return　True if host application wants to handle the key event itself,
	 *            otherwise return false
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link is loaded again in the activity's WebView and true is returned, so navigation
		// stays inside this browser rather than leaving the app.
		activity.webView.loadUrl(url);
		return true;
	}

	/**
	 * <p>Report an error to the client. This is called only for main frame.When 
	 * onReceivedError() is called, the rendering picture has been set to have
	 * background color, other than the picture to be rendered.</p>
	 *        
	 * @param view　The WebView that is initiating the callback.
	 * @param errorCode　The error code corresponding to an ERROR_* value.
	 * @param description　A String describing the error.
	 * @param failingUrl　The url that failed to load.
	 * @see　android.webkit.WebViewClient#onReceivedError
	 * @see　android.webkit.WebView#loadDataWithBaseURL
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		// Only logs here; super keeps WebView's default error handling.
		Logger.logTagged("浏览器信息", "onReceivedError:" + description + "失败信息"
				+ failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
