/*
 * Settings screen whose rows open other screens: team brief, about, product introduction,
 * feedback, sharing, or an update check. onCreate inflates the layout and registers the activity
 * in ActivityStack. It then looks up the views and attaches this class as the one click listener,
 * so initViews must run before setClickListeners or the listeners go onto null fields. onClick
 * tells rows apart by comparing the clicked view with the stored fields. Both the back button and
 * the hardware back key close the screen through ActivityStack using its local class name.
 */
package com.unionpay.mobilepay.mpos.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Activity.AboutActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.FeedbackActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.TeamBriefActivity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.util.NetworkUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.util.UpdateChecker;

public class SettingActivity extends Activity implements
		View.OnClickListener {

	/** 返回控件 */
	private Button backButton;

	/** 接单设置布局 */
	private RelativeLayout pushOrderLayout;
	private RelativeLayout pushOrderTeamLayout;
	
	private TextView pushOrderText;

	/** 检查更新布局 */
	private RelativeLayout checkUpdateLayout;

	/** 关于布局 */
	private RelativeLayout aboutLayout;

	/** 产品介绍布局 */
	private RelativeLayout productIntroLayout;

	/** 意见反馈布局 */
	private RelativeLayout feedbackLayout;
	
	private RelativeLayout shareLayout;
	
    private boolean hasPending=false;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.backButton = ((Button) findViewById(R.id.unionpay_SettingView_backcenter_btn));
		this.pushOrderLayout = ((RelativeLayout) findViewById(R.id.setting_list_pushorder_rl));
		this.pushOrderTeamLayout = ((RelativeLayout) findViewById(R.id.setting_list_pushorder_team));
		this.pushOrderText = ((TextView)findViewById(R.id.push_order_tv));
		this.checkUpdateLayout = ((RelativeLayout) findViewById(R.id.setting_list_checkupdate_rl));
		this.aboutLayout = ((RelativeLayout) findViewById(R.id.setting_list_about_rl));
		this.productIntroLayout = ((RelativeLayout) findViewById(R.id.setting_list_product_Introduction));
		this.feedbackLayout = ((RelativeLayout) findViewById(R.id.setting_list_feedback_rl));
		this.shareLayout = ((RelativeLayout)findViewById(R.id.setting_list_share_rl));
	}

	/**
	 * Static so any Activity can call it. With a network available it hands off to UpdateChecker
	 * with false. Otherwise it shows a confirm dialog whose message and button strings are looked
	 * up by resource name at runtime through getIdentifier, with empty strings for the unused
	 * title and second button.
	 */
	public static void checkUpdate(final Activity activity) {
		
			if (NetworkUtil.isNetworkAvailable(activity)) {
				UpdateChecker.checkUpdate(activity, false);
			} else {
				PluginUiUtils.showConfirmDialog(
						activity,
						activity.getString(activity.getResources().getIdentifier("plugin_unionpay_prompt_nonetwork", "string", activity.getPackageName())),
						"",
						activity.getString(activity.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", activity.getPackageName())),
						"", new EmptyDialogListener(), null, false);
			}
	}

	/**
	 * Starts this screen from the given Context. ShareFriendActivity calls it to come back here
	 * from its back button.
	 */
	public static void launch(Context context) {
		Intent i = new Intent(context, SettingActivity.class);
		context.startActivity(i);
	}

	/**
	 * 为各个控件添加监听事件
	 */
	private void setClickListeners() {
		this.backButton.setOnClickListener(this);
		this.pushOrderLayout.setOnClickListener(this);
		this.pushOrderTeamLayout.setOnClickListener(this);
		this.checkUpdateLayout.setOnClickListener(this);
		this.aboutLayout.setOnClickListener(this);
		this.productIntroLayout.setOnClickListener(this);
		this.feedbackLayout.setOnClickListener(this);
		this.shareLayout.setOnClickListener(this);
	}

	/**
	 * Dispatches by reference identity against the fields filled in initViews, and a view that
	 * matches none does nothing. The team brief, about and feedback screens all receive
	 * R.string.op_pushservice as their start argument.
	 */
	public void onClick(View v) {
		if (v == this.backButton) {
			ActivityStack
					.finishActivity(getLocalClassName());
		}else if(v == this.pushOrderLayout){
		
		}else if(v == this.pushOrderTeamLayout){
			TeamBriefActivity.start(this, R.string.op_pushservice);
		}else if (v == this.checkUpdateLayout) {
			checkUpdate(this);
		} else if (v == this.aboutLayout) {
			AboutActivity.start(this, R.string.op_pushservice);
		} else if (v == this.productIntroLayout) {
			GuideActivity.startWithIntroduction(this,true);
		} else if (v == this.feedbackLayout) {
			FeedbackActivity.start(this, R.string.op_pushservice);
		} else if (v == this.shareLayout) {
			ShareFriendActivity.launch(this);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unionpay_activity_setting);
		// Registers before anything else so that later finishActivity(getLocalClassName()) calls
		// can find this screen.
		ActivityStack.addActivity(this);
		initViews();
		setClickListeners();
	}

	/**
	 * Only the first back event, with repeat count 0, finishes the screen, so holding the key does
	 * not repeat finishActivity. The event still goes on to the default handling afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				ActivityStack
						.finishActivity(getLocalClassName());
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		getSharedPreferences("configure",
				Context.MODE_PRIVATE);
	}
}
