/*
 * Shows the "more" menu. Every row and button is found by resource name and sent through one
 * onClick. Rows for my info, password, mobile number and cards open only when AppState.loginState
 * is "1"; otherwise the login screen opens with that row's title. Feedback, about and help open
 * with no such check. A session-timeout receiver is registered in onCreate and removed in
 * onDestroy. Each onResume sets the back button's label from the fromWhere extra and updates the
 * logout and change-mobile controls from the login state.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

public class MoreActivity extends Activity implements View.OnClickListener {
	private Button quitButton;

	private Button backButton;

	Button logoutButton;

	private RelativeLayout feedbackLayout;

	private RelativeLayout changePasswordLayout;

	RelativeLayout changeMobileLayout;

	TextView changeMobileText;

	private RelativeLayout aboutLayout;

	private RelativeLayout helpLayout;

	private RelativeLayout cardManageLayout;

	private RelativeLayout myInfoLayout;

	private BroadcastReceiver timeoutReceiver;

	/**
	 * Holds a string resource id used as the back button's label; it stays -1 until onResume reads
	 * the extra.
	 */
	private int fromWhere = -1;

	/**
	 * Looks up each view by its name at runtime, so it only works after setContentView has loaded
	 * the layout.
	 */
	private void initViews() {
		this.quitButton = ((Button) findViewById(getResources().getIdentifier(
				"quitPayBtn", "id", getPackageName())));
		this.backButton = ((Button) findViewById(getResources().getIdentifier(
				"plugin_unionpay_MoreView_backcenter_btn", "id",
				getPackageName())));
		this.logoutButton = ((Button) findViewById(getResources().getIdentifier(
				"btnlogout", "id", getPackageName())));

		this.myInfoLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_list_myinfo_rl", "id",
						getPackageName())));

		this.feedbackLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_list_feedback_rl", "id",
						getPackageName())));

		this.changePasswordLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_list_changepwd_rl", "id",
						getPackageName())));
		this.changeMobileLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_list_changemobile_rl", "id",
						getPackageName())));

		this.changeMobileText = ((TextView) findViewById(getResources()
				.getIdentifier("morepage_changemobile_tv", "id",
						getPackageName())));
		this.aboutLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_list_about_rl", "id", getPackageName())));

		this.helpLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_list_help_rl", "id", getPackageName())));

		this.cardManageLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_list_cardmanage_rl", "id",
						getPackageName())));
	}

	/**
	 * fromWhere must be a string resource id, since onResume passes it straight to getText for the
	 * back button label.
	 */
	public static void start(Context context, int fromWhere) {
		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
	}

	/**
	 * Depends on initViews running first; any field that is still null would throw here.
	 */
	private void bindClickListeners() {
		this.quitButton.setOnClickListener(this);

		this.backButton.setOnClickListener(this);

		this.logoutButton.setOnClickListener(this);

		this.myInfoLayout.setOnClickListener(this);

		this.feedbackLayout.setOnClickListener(this);

		this.changePasswordLayout.setOnClickListener(this);

		this.changeMobileLayout.setOnClickListener(this);

		this.aboutLayout.setOnClickListener(this);

		this.helpLayout.setOnClickListener(this);

		this.cardManageLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == this.quitButton) {
			// Both confirm dialogs pass their listeners; what confirm does is up to
			// MoreLogoutDialogListener and MoreClearSessionDialogListener.
			PluginUiUtils.showConfirmDialog(this, getString(getResources()
					.getIdentifier("plugin_unionpay_orderpay_exitpay_text",
							"string", getPackageName())), "", getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_ok", "string", getPackageName())), getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_cancel", "string", getPackageName())), new MoreLogoutDialogListener(this), new MoreCancelDialogListener(this), true);
		} else if (v == this.backButton) {
			// The back button and the hardware back key both leave through
			// ActivityStack.finishActivity, keyed by the local class name.
			ActivityStack.finishActivity(getLocalClassName());
		} else if (v == this.logoutButton) {
			// Same dialog helper as the quit button, but confirm goes to
			// MoreClearSessionDialogListener and cancel to MoreEmptyDialogListener.
			PluginUiUtils.showConfirmDialog(
					this,
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_logoutdialog_tip", "string",
							getPackageName())),
					"",
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_logout", "string",
							getPackageName())),
					getString(getResources().getIdentifier("plugin_unionpay_cancel",
							"string", getPackageName())),
					new MoreClearSessionDialogListener(this), new MoreEmptyDialogListener(
							this), true);
		} else if (v == this.myInfoLayout) {
			// The literal is compared against the state, so a null loginState counts as logged out
			// rather than throwing.
			if ("1".equals(AppState.loginState))
				MyInfoActivity.start(this);
			else
				PluginUiUtils
						.openLoginActivity(
								this,
								getResources().getIdentifier(
										"plugin_unionpay_more_myinfo",
										"string", getPackageName()),
								getResources().getIdentifier(
										"plugin_unionpay_more_title_text",
										"string", getPackageName()), false);
		} else if (v == this.feedbackLayout) {
			// Feedback, about and help open without a login check, each given the "more" title id.
			FeedbackActivity.start(this, getResources().getIdentifier(
					"plugin_unionpay_more_title_text", "string",
					getPackageName()));
		} else if (v == this.changePasswordLayout) {
			if ("1".equals(AppState.loginState))
				ChangePwdActivity.start(this, getResources().getIdentifier(
						"plugin_unionpay_more_title_text", "string",
						getPackageName()));
			else
				PluginUiUtils.openLoginActivity(this, getResources()
						.getIdentifier("plugin_unionpay_more_changepwd",
								"string", getPackageName()), getResources()
						.getIdentifier("plugin_unionpay_more_title_text",
								"string", getPackageName()), false);
		} else if (v == this.changeMobileLayout) {
			if ("1".equals(AppState.loginState))
				ChangeMobileActivity.start(this, getResources().getIdentifier(
						"plugin_unionpay_more_title_text", "string",
						getPackageName()));
			else
				PluginUiUtils.openLoginActivity(this, getResources()
						.getIdentifier("plugin_unionpay_more_changemobile",
								"string", getPackageName()), getResources()
						.getIdentifier("plugin_unionpay_more_title_text",
								"string", getPackageName()), false);
		} else if (v == this.aboutLayout) {
			AboutActivity.start(this, getResources().getIdentifier(
					"plugin_unionpay_more_title_text", "string",
					getPackageName()));
		} else if (v == this.helpLayout) {
			HelpActivity.start(this, getResources().getIdentifier(
					"plugin_unionpay_more_title_text", "string",
					getPackageName()));
		} else if (v == this.cardManageLayout)
			if ("1".equals(AppState.loginState))
				CardManageActivity.start(this, getResources().getIdentifier(
						"plugin_unionpay_more_title_text", "string",
						getPackageName()));
			else
				PluginUiUtils.openLoginActivity(this, getResources()
						.getIdentifier("plugin_unionpay_more_cardmanager",
								"string", getPackageName()), getResources()
						.getIdentifier("plugin_unionpay_more_title_text",
								"string", getPackageName()), false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plugin_unionpay_activity_more);
		ActivityStack.addActivity(this);
		initViews();
		bindClickListeners();
		// Listens for the timeout_high action for this screen's whole life. onDestroy unregisters
		// it, and that works only because onCreate always registers it.
		this.timeoutReceiver = new MoreSessionTimeoutReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.unionpay.mobilepay.mpos.plugin.session.timeout_high");

		registerReceiver(this.timeoutReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(this.timeoutReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key event, so holding back does not call
		// finishActivity again. The event is still passed to the parent.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			ActivityStack.finishActivity(getLocalClassName());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the extra is missing, the order-management title is used as the default. For
		// example, start(context, id) later shows getText(id) on the back button.
		this.fromWhere = getIntent().getIntExtra(
				"fromWhere",
				getResources().getIdentifier(
						"plugin_unionpay_OrderManage_Title_text", "string",
						getPackageName()));
		this.backButton.setText(getResources().getText(this.fromWhere));
		LogUtil.log("############loginState=" + AppState.loginState);
		// When logged in, logout is shown, and a login name that is a mobile number greys out the
		// change-mobile row (#9babb7) and makes it unclickable. AppState.userInfo must not be null
		// in this case.
		if ("1".equals(AppState.loginState)) {
			this.logoutButton.setVisibility(View.VISIBLE);

			if (ValidateUtils.isMobileNumber(AppState.userInfo.getLoginName())) {
				this.changeMobileLayout.setClickable(false);
				this.changeMobileText.setTextColor(Color.parseColor("#9babb7"));
			}
		} else {
			// Only this logged-out branch makes the row clickable again and resets its colour
			// (#4c596e); a logged-in user with a non-mobile name keeps whatever state the row
			// already had.
			this.changeMobileLayout.setClickable(true);
			this.changeMobileText.setTextColor(Color.parseColor("#4c596e"));
			this.logoutButton.setVisibility(View.GONE);
		}
	}
}
