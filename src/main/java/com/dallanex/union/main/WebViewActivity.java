/*
 * Hosts an in-app browser page. Callers use launch, which packs into the intent an up-navigation
 * class, the URL, and either a fixed title or a page-title flag with a type. onCreate reads these
 * back and inflates the layout, then wires the WebView and its back, forward, reload and close
 * buttons to listener classes that call back into this activity, and loads the URL. The close
 * button always asks for confirmation. The back key asks only when the WebView has no history
 * left.
 */
package com.dallanex.union.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.dallanex.creditcard.android.util.BrowserWebViewClient;
import com.dallanex.creditcard.android.util.JsWebView;
import com.dallanex.creditcard.android.util.UiUtils;
import com.unionpay.mobilepay.mpos.Activity.R;

public class WebViewActivity extends BaseTitleActivity {

    public WebView webView;
    private String url = "";

    /**
     * Set in onCreateOptionsMenu and null until then, so setLoading does nothing before the menu
     * exists.
     */
    MenuItem refreshMenuItem;
    private ImageButton backButton;
    private ImageButton nextButton;
    private ImageButton flashButton;
    private ImageButton closeButton;
    /**
     * True only for the launch variants that take a URL and type. In that mode the title is taken
     * from the WebView instead of the titleText extra.
     */
    public boolean pageTitleMode;

    private String titleText = "";
    private boolean serviceRequest;

    /**
     * The class given as backClass to launch, read from the "values" extra.
     */
    private Class targetClass = null;

    /**
     * Comes from the "type" extra and is 0 when absent. Value 23 swaps the toolbar for a guide
     * panel in initViews.
     */
    private int requestType;

    public static void launch(final Activity activity,
                              final Class backClass, final String url) {
        launch(activity, backClass, url, 0);
    }

    /**
     * Sets intent_key_pagetitle to true and sends no titleText, so the title comes from the page.
     */
    public static void launch(final Activity activity,
                              final Class backClass, final String url, int type) {
        Intent intent = new Intent(activity,
                WebViewActivity.class);
        intent.putExtra("values",
                backClass);
        intent.putExtra("intent_key_pagetitle", true);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void launch(final Activity activity,
                              final Class backClass, final String titleText, final String url) {
        launch(activity, backClass, titleText, url, false);
    }

    /**
     * @param serviceRequest 从服务详情页面打开是需要统计
     */
    public static void launch(final Activity activity,
                              final Class backClass, final String titleText, final String url, boolean serviceRequest) {
        // No pagetitle or type extras are set here, so readIntent falls back to false and 0 for
        // them.
        Intent intent = new Intent(activity,
                WebViewActivity.class);
        intent.putExtra("values",
                backClass);
        intent.putExtra("titleText", titleText);
        intent.putExtra("url", url);
        intent.putExtra("isServiceRequest", serviceRequest);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation returns to the backClass given to launch. The extra must hold a Class for
        // this cast to succeed.
        Class pareClass = (Class) getIntent().getSerializableExtra(
                "values");
        Intent upIntent = new Intent(this, pareClass);
        return upIntent;
    }

    /**
     * setEnabled is called only when the state actually changes.
     */
    private void setButtonEnabled(ImageButton button, boolean enable) {
        if (button.isEnabled() != enable)
            button.setEnabled(enable);
    }

    /**
     * With no intent, the fields keep their initial values. Missing extras give null strings,
     * false and 0.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        titleText = intent.getStringExtra("titleText");
        targetClass = (Class) intent
                .getSerializableExtra("values");
        pageTitleMode = intent.getBooleanExtra(
                "intent_key_pagetitle", false);
        serviceRequest = intent.getBooleanExtra("isServiceRequest", false);
        url = intent.getStringExtra("url");
        requestType = intent.getIntExtra("type", 0);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        // Type 23 hides the toolbar, shows the guide panel and wires its button, which opens the
        // download URL in another WebViewActivity.
        if (requestType == 23) {
            findViewById(R.id.ly_toolbar).setVisibility(View.GONE);
            findViewById(R.id.ly_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_checknow).setOnClickListener(new WebViewCheckNowClickListener(this));
        }

        // Download links are handed to the system through WebViewDownloadListener instead of being
        // loaded in the view.
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));

        webView.loadUrl(url);
        new JsWebView(webView).enableJavaScript();


        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(new WebViewBackClickListener(this));
        nextButton = (ImageButton) findViewById(R.id.ib_next);
        nextButton.setOnClickListener(new WebViewNextClickListener(this));

        flashButton = (ImageButton) findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new WebViewReloadClickListener(this));

        closeButton = (ImageButton) findViewById(R.id.ib_close);
        closeButton.setOnClickListener(new WebViewCloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getIntent().putExtra("", IndexActvity.class);
        // readIntent must run before initViews, because initViews uses requestType and url.
        readIntent();
        setContentView(R.layout.activity_webview);
        initViews();
        // In page-title mode the title is read from the WebView right after initViews has called
        // loadUrl.
        if (pageTitleMode) {
            titleText = webView.getTitle();
        }
        setTitleText(titleText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_load, menu);
        refreshMenuItem = menu.findItem(R.id.refresh_loading);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first steps back through the page history, and only at the first page does
                // it ask whether to close. Returning true consumes the key in both cases.
                if (!goBackInWebView()) {
                    showCloseDialog();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Confirming runs WebViewCloseConfirmListener, which dismisses the dialog and calls
     * closeWebView.
     */
    final void showCloseDialog() {
        UiUtils.showOptionDialog(this, "提示", "是否关闭页面",
                new WebViewCloseConfirmListener(this), true);
    }

    /**
     * Returns whether a history step was taken, so the back key knows when to offer closing
     * instead.
     */
    final boolean goBackInWebView() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    final void closeWebView() {
        if (webView != null) {
            webView.stopLoading();
        }
        finish();
    }

    final void goForwardInWebView() {
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    final void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * true sets a progress bar layout as the refresh item's action view and shows the item. false
     * hides the item and removes the action view.
     */
    public void setLoading(boolean isLoading) {
        if (refreshMenuItem != null) {
            if (isLoading) {
                MenuItemCompat.setActionView(refreshMenuItem,
                        R.layout.actionbar_progressbar);
                refreshMenuItem.setVisible(true);
            } else {
                refreshMenuItem.setVisible(false);
                MenuItemCompat.setActionView(refreshMenuItem, null);
            }
        }
    }

    /**
     * Mirrors the WebView's history onto the back and next buttons. It relies on the buttons
     * assigned in initViews.
     */
    public void updateNavButtons() {
        if (webView != null) {
            if (webView.canGoBack()) {
                setButtonEnabled(backButton, true);
            } else {
                setButtonEnabled(backButton, false);
            }
            if (webView.canGoForward()) {
                setButtonEnabled(nextButton, true);
            } else {
                setButtonEnabled(nextButton, false);
            }
        }
    }

    @Override
    public String getPageName() {
        // Only the launch variant with serviceRequest set to true yields a page name. Every other
        // launch gets null.
        if (serviceRequest) {
            return "p_service_detail";// 从服务详情页面跳转过来
        }
        return null;
    }
}
