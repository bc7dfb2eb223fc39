/*
 * Shows a bundled HTML help page in a WebView under a title bar. It registers itself with
 * ActivityStack on creation and removes itself there when back is pressed.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

public class HelpActivity extends BaseTitleActivity implements View.OnClickListener {
   private WebView helpWebView;

   /**
    * Launch helper. fromWhere goes into the intent extras and is read back in onResume with 0 as
    * the default.
    */
   public static void start(Context context, int fromWhere) {
      Intent intent = new Intent(context, HelpActivity.class);
      intent.putExtra("fromWhere", fromWhere);
      context.startActivity(intent);
   }

   private void initWebView() {
      this.helpWebView = (WebView)this.findViewById(this.getResources().getIdentifier("help_html_webview", "id", this.getPackageName()));
   }

   private void initLayout() {
   }

   @Override
   public void goBack() {
      super.goBack();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.plugin_unionpay_activity_more_help);
      ActivityStack.addActivity(this);
      this.initWebView();
      this.initLayout();
      this.setTitleText("帮    助");
   }

   @Override
   public void onClick(View v) {
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         // Only the first back press reaches ActivityStack, not auto-repeats. super.onKeyDown
         // still runs for every key, so back keeps its default handling.
         ActivityStack.finishActivity(this.getLocalClassName());
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.getIntent().getIntExtra("fromWhere", 0);
      this.helpWebView.setBackgroundColor(Color.TRANSPARENT);
      this.helpWebView.getSettings().setJavaScriptEnabled(true);
      // The page is reloaded from the app's assets, with JavaScript enabled, each time the
      // activity resumes.
      this.helpWebView.loadUrl("file:///android_asset/plugin_unionpay_help.html");
   }
}
