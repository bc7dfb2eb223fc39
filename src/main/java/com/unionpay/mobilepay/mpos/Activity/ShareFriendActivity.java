/*
 * Sharing screen with a back button and an SMS row. Tapping SMS opens a compose screen through
 * ACTION_SENDTO with a prefilled message that ends in the download page URL from ServerUrls, then
 * closes this screen through ActivityStack. The back button reopens SettingActivity before
 * finishing, while the hardware back key only finishes. The screen registers itself in
 * ActivityStack in onCreate and uses one shared click listener.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.ServerUrls;

public class ShareFriendActivity extends Activity implements View.OnClickListener{
	private Button backButton;//返回键
	
	private RelativeLayout smsShareLayout;//短信分享
	
	private void setClickListeners() {
		backButton.setOnClickListener(this);
		smsShareLayout.setOnClickListener(this);
	}
	
	public static void launch(Context context) {
		Intent i = new Intent(context, ShareFriendActivity.class);
		context.startActivity(i);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.unionpay_SettingView_backcenter_btn);
		smsShareLayout = (RelativeLayout) findViewById(R.id.setting_list_sms_share_rl);
	}


	@Override
	public void onClick(View v) {
		if(v == backButton){
			SettingActivity.launch(this);
			ActivityStack.finishActivity(getLocalClassName());
		}else if(v == smsShareLayout){
			// The bare smsto: URI leaves the recipient empty for the user to fill in. The sms_body
			// extra supplies the draft text that messaging apps prefill.
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", "示例手机支付收银台是示例的手机支付产品，无需开通网银便可轻松完成各类在线支付。下载地址："
					+ ServerUrls.getDownloadPageUrl());
			startActivity(intent);
			ActivityStack.finishActivity(getLocalClassName());
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unionpay_activity_setting_sharefriend);
		// Registered before the views are set up so the finishActivity calls in onClick and
		// onKeyDown can find it.
		ActivityStack.addActivity(this);
		initViews();
		setClickListeners();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				ActivityStack.finishActivity(getLocalClassName());
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
