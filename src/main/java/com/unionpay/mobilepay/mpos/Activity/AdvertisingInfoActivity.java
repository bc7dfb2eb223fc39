package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.unionpay.mobilepay.mpos.Entity.MessageListEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

public class AdvertisingInfoActivity extends Activity implements View.OnClickListener{

	private WebView webView;
	private Button backButton;
	private MessageListEntity.MessageEntity adInfoItem;
	ProgressDialog progressDialog;
	Handler handler = new AdvertisingInfoHandler(this);
	
	/**
	 * Needs the content view from onCreate first. The intent must carry the advert (a message
	 * centre MessageEntity) under "adinfo": its link URL is loaded at the end, so a missing
	 * extra leaves adInfoItem null.
	 */
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("数据载入中，请稍候！");
		backButton = (Button) findViewById(R.id.unionpay_dynamicmsg_backcenter_btn);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.adinfo_html_webview);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//设置WebView滚动条的样式。
        webView.setDownloadListener(new DownloadStartListener(this));
		webView.setWebChromeClient(new AdvertisingChromeClient(this));
		webView.setWebViewClient(new AdvertisingWebViewClient(this));
				
        //接收传入的广告信息
		adInfoItem = (MessageListEntity.MessageEntity) getIntent().getSerializableExtra("adinfo");
		
		//加载URL链接指定的网页内容
		loadUrl(webView, adInfoItem.getLink());
	}

	/**
	 * 网络请求
	 */
	public void loadUrl(WebView webView, String url) {
		// The page is loaded by AdvertisingLoadThread, so this returns before loading finishes.
		new AdvertisingLoadThread(this, webView, url).start();
	}
	

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// Only the back button is handled. It closes the page, keyed by getLocalClassName(),
			// while onCreate adds the instance itself.
			ActivityStack.finishActivity(getLocalClassName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unionpay_activity_dynamicmsg);
		ActivityStack.addActivity(this);
		// Runs after setContentView because initViews looks up views by id.
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held key count once. The event still goes to super, so
		// default back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			ActivityStack.finishActivity(getLocalClassName());
		}
		return super.onKeyDown(keyCode, event);
	}
}
