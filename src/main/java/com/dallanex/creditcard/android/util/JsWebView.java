/*
 * Holds a WebView and turns on JavaScript in its settings only when enableJavaScript is called.
 */
package com.dallanex.creditcard.android.util;

import android.webkit.WebView;

/**
 * 让webview支持js
 */
public class JsWebView {

	public WebView webView;

	public JsWebView(WebView webView) {
		this.webView = webView;
	}

	public void enableJavaScript() {
		this.webView.getSettings().setJavaScriptEnabled(true);
	}

}
