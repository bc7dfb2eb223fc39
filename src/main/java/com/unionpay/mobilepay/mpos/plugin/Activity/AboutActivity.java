/*
 * Shows the plugin's About screen. onCreate loads the layout, registers the activity with
 * ActivityStack, underlines the phone number text and sends touches on it to a
 * DialPhoneTouchListener. onResume fills in the version text on every resume. Back, from the title
 * bar's goBack or from the hardware key, closes the screen by passing this activity's local class
 * name to ActivityStack.finishActivity.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseTitleActivity implements View.OnClickListener {

	private TextView        versionText;
	TextView unionpayPhoneText;

	/**
	 * fromWhere goes into the intent as an int extra. onResume reads it back, with the resource id
	 * of plugin_unionpay_Back as the default when the extra is missing.
	 */
	public static void start(Context context,int fromWhere) {

		Intent intent = new Intent(context, AboutActivity.class);
		
		intent.putExtra("fromWhere", fromWhere);
		
		context.startActivity(intent);
	}

	/**
	 * Views are found by resource name through getIdentifier. The layout must define version_tv
	 * and unionpay_phone_tv, or these fields stay null and later calls on them fail.
	 */
	private void findViews() {
		versionText = (TextView) findViewById(getResources().getIdentifier("version_tv",
				"id", getPackageName()));
		unionpayPhoneText = (TextView) findViewById(getResources().getIdentifier("unionpay_phone_tv",
				"id", getPackageName()));
	}
	private void bindPhoneTouch() {
		unionpayPhoneText.setOnTouchListener(new DialPhoneTouchListener(this));
	}

	@Override
	public void goBack() {
		super.goBack();
		ActivityStack.finishActivity(getLocalClassName());
	}
	
	
	@Override
	public void onClick(View v) {
	
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitleText("关    于");
		setContentView(R.layout.plugin_unionpay_activity_more_about);
		ActivityStack.addActivity(this);

		findViews();
		bindPhoneTouch();
        
		unionpayPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 监控返回键
			// Only the first key-down of a press finishes the screen, so holding the key does not
			// call finishActivity again. The event is still passed to super afterwards.
			if (event.getRepeatCount() == 0) {
				ActivityStack.finishActivity(getLocalClassName());
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
  
        getIntent().getIntExtra("fromWhere", getResources().getIdentifier("plugin_unionpay_Back",
				"string", getPackageName()));
        
        String version = "";
        try {
			// A non-blank AppState.appVersion wins; otherwise the installed package's versionName
			// is shown. If the lookup fails, the text is left as it was.
			if(ValidateUtils.isBlank(AppState.appVersion))
				version = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).versionName;
			else
				version = AppState.appVersion;
			versionText.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
