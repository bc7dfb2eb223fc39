/*
 * Shows the signed-in user's profile screen: login name, last login time, masked mobile number and
 * the count of bound bank cards. There is one layout variant for mobile-number logins and another
 * for username logins, and onCreate picks it once from AppState.userInfo. Each onResume refreshes
 * the texts and starts a background query for the bound-card list. onBindListResult takes the
 * query response, keeps the card list in panItems for the card-management screen, and either
 * updates the counts or sends session and error codes to relogin or dialog flows. One onClick
 * method handles every click by comparing the view against the stored fields.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.plugin.Entity.GetPanBankBindListEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.BankCardService;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends Activity implements View.OnClickListener {

	private Button exitPayButton;
	private Button backButton;
	private ImageButton moreButton;

	private TextView lastLoginView;
	private TextView changeUserView;
	private TextView changeMobileView;
	private TextView bindCardsNumView;//用户名登录时，银行卡个数
	private TextView mobileBindCardsNumView;//手机号登录时，银行卡个数
	private TextView usernameView;//显示登录名
	private TextView mobileNumberView;//显示手机号，处理后的手机号

	private RelativeLayout mobileLoginLayout;//用户名登录时显示的手机号模块
	private RelativeLayout bindCardsLayout;//用户名登录时，显示绑定卡信息的那行
	private RelativeLayout mobileBindCardsLayout;//手机号登录时，显示绑定银行卡数目的那行
	private RelativeLayout divideLineLayout;

	/**
	 * Set once in onCreate from whether the login name validates as a mobile number; onResume
	 * relies on it to decide which views get text.
	 */
	private boolean isMobileLogin;

	/**
	 * Starts as an empty list, so a card-row click before the query returns passes an empty list;
	 * on code 0000 it is replaced by the parsed entity's list, which may be null.
	 */
	private List panItems;

	/**
	 * Static, so it reflects whichever instance last ran onResume or onStop; it is cleared in
	 * onStop, not onPause.
	 */
	static boolean isForeground = false;

	/**
	 * Created in initViews; showLoadingDialog builds a new one only if this is null.
	 */
	AlertDialog loadingDialog;

	/**
	 * Starts the screen with no extras; everything shown is read from AppState.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MyInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources().getIdentifier(
				"plugin_unionpay_activity_more_myinfo", "layout", getPackageName()));
		
		// Registering here lets the back button and back key close this screen by class name
		// through ActivityStack.finishActivity.
		ActivityStack.addActivity(this);
		panItems = new ArrayList();
		initViews();
		// Reads AppState.userInfo without a null check, so userInfo must already be set when this
		// screen is created.
		isMobileLogin = ValidateUtils.isMobileNumber(AppState.userInfo.getLoginName());

		// For a mobile login the login name is the phone number, so the separate mobile row and
		// the divider are hidden and only the mobile card-count row is shown.
		if (isMobileLogin) {
			mobileLoginLayout.setVisibility(View.GONE);
			bindCardsLayout.setVisibility(View.GONE);
			mobileBindCardsLayout.setVisibility(View.VISIBLE);
			divideLineLayout.setVisibility(View.GONE);
		} else {
			mobileLoginLayout.setVisibility(View.VISIBLE);
			bindCardsLayout.setVisibility(View.VISIBLE);
			mobileBindCardsLayout.setVisibility(View.GONE);
		}

		bindClickListeners();
	}

	/**
	 * Each view is looked up by resource name with getIdentifier, so the layout must contain every
	 * named id; a missing clickable id leaves its field null and bindClickListeners then throws.
	 */
	private void initViews() {
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(true);
		
		exitPayButton = (Button) findViewById(getResources().getIdentifier(
				"quitPayBtn", "id", getPackageName()));
		backButton = (Button) findViewById(getResources().getIdentifier(
				"plugin_unionpay_MyinfoView_backcenter_btn", "id", getPackageName()));
		moreButton = (ImageButton) findViewById(getResources().getIdentifier(
				"allpageMoreBtn", "id", getPackageName()));
		usernameView = (TextView) findViewById(getResources().getIdentifier(
				"morepage_myinfo_username_tv", "id", getPackageName()));
		lastLoginView = (TextView) findViewById(getResources().getIdentifier(
				"morepage_myinfo_lastlogindate", "id", getPackageName()));
		mobileNumberView = (TextView) findViewById(getResources().getIdentifier(
				"morepage_myinfo_usernamelogin_mobile_tv", "id", getPackageName()));
		mobileLoginLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_myinfo_usernamelogin_mobile_rl", "id",
						getPackageName()));
		changeMobileView = (TextView) findViewById(getResources().getIdentifier(
				"morepage_myinfo_changemobile", "id", getPackageName()));
		bindCardsNumView = (TextView) findViewById(getResources().getIdentifier(
				"morepage_myinfo_usernamelogin_bindcards_num", "id", getPackageName()));
		bindCardsLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_myinfo_usernamelogin_bindcards_rl", "id",
						getPackageName()));
		changeUserView = (TextView) findViewById(getResources().getIdentifier(
				"morepage_myinfo_changeuser", "id", getPackageName()));
		mobileBindCardsNumView = (TextView) findViewById(getResources().getIdentifier(
				"morepage_myinfo_mobilelogin_bindcards_num", "id", getPackageName()));
		mobileBindCardsLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("morepage_myinfo_mobilelogin_bindcards_rl", "id",
						getPackageName()));
		divideLineLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("divide_line", "id", getPackageName()));
	}

	/**
	 * Must run after initViews.
	 */
	private void bindClickListeners() {
		exitPayButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		bindCardsLayout.setOnClickListener(this);
		changeUserView.setOnClickListener(this);
		changeMobileView.setOnClickListener(this);
		mobileBindCardsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Exiting asks for confirmation first; both listeners receive this activity.
		if (v == exitPayButton) {
			PluginUiUtils.showConfirmDialog(
					MyInfoActivity.this,
					getString(getResources().getIdentifier(
							"plugin_unionpay_orderpay_exitpay_text", "string", getPackageName())),
					"",
					getString(getResources().getIdentifier(
							"plugin_unionpay_orderpay_exitpay_ok", "string", getPackageName())),
					getString(getResources().getIdentifier(
							"plugin_unionpay_orderpay_exitpay_cancel", "string", getPackageName())),
					new MyInfoOkListener(this), new MyInfoCancelListener(
							this), true);
		} else if (v == backButton) {
			ActivityStack.finishActivity(getLocalClassName());
		} else if (v == moreButton) {
			MoreActivity.start(this, getResources().getIdentifier(
					"plugin_unionpay_more_myinfo", "string", getPackageName()));
		} else if (v == changeUserView) {
			PluginUiUtils.showConfirmDialog(
					MyInfoActivity.this,
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_logoutdialog_tip", "string", getPackageName())),
					"",
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_logout", "string", getPackageName())),
					getString(getResources().getIdentifier(
							"plugin_unionpay_cancel", "string", getPackageName())),
					new LogoutConfirmListener(MyInfoActivity.this),
					new MyInfoCancelListener(this), true);
		} else if (v == changeMobileView) {
			ChangeMobileActivity.start(MyInfoActivity.this, getResources()
					.getIdentifier(
							"plugin_unionpay_more_myinfo", "string", getPackageName()));
		} else if (v == bindCardsLayout) {
			// Both card rows open the same screen with the latest panItems.
			CardManageActivity.startWithBanks(this, panItems, getResources().getIdentifier(
					"plugin_unionpay_more_myinfo", "string", getPackageName()));
		} else if (v == mobileBindCardsLayout) {
			CardManageActivity.startWithBanks(this, panItems, getResources().getIdentifier(
					"plugin_unionpay_more_myinfo", "string", getPackageName()));
		} 
	}

	Handler handler = new MyInfoMessageHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;

		// The bind list is reloaded on every resume, so the counts are queried again after
		// returning from card management or the change-mobile screen.
		if (AppState.userInfo != null) {
			loadBindList();
			lastLoginView.setText(AppState.userInfo.getLastLoginTime());
			if (isMobileLogin) {
				usernameView.setText(ValidateUtils.maskPhone(AppState.userInfo.getLoginName()));
			} else {
				usernameView.setText(AppState.userInfo.getLoginName());
				mobileNumberView.setText(ValidateUtils.maskPhone(AppState.userInfo.getMobileNumber()));
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isForeground = false;
	}

	/**
	 * Shows the loading dialog on the UI thread, then runs MyInfoQueryTask on a new thread each
	 * call.
	 */
	private void loadBindList() {
		showLoadingDialog();
		new Thread(new MyInfoQueryTask(this)).start();
	}

	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);// 可按返回键取消对话框
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// The content layout is set after show() so that the dialog's own layout, which is
		// installed when it is first shown, does not replace it; it is reapplied on every call.
		loadingDialog.getWindow().setContentView((getResources()
				.getIdentifier("plugin_unionpay_dialog_loading", "layout", getPackageName())));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first back-key event, with repeat count 0, finishes the screen through
    	// ActivityStack; super is still called, so default back handling also runs.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    		ActivityStack.finishActivity(this.getLocalClassName());
    	}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The holder's value must be the raw response String; BankCardService parses it into an entity
	 * whose respCode selects the branch below.
	 */
	void onBindListResult(ValueHolder resultHolder) {
		BankCardService service = new BankCardService();
		GetPanBankBindListEntity bankEntity = service.parseBindList((String) resultHolder
				.getValue());

		String respCode = bankEntity.getRespCode();
		if ("0000".equals(respCode)) {
			panItems = bankEntity.getPanItems();
			// A null or empty list shows 0 in both rows; AppState.bindCardCount is only written
			// when there are cards.
			if (panItems == null || panItems.isEmpty()) {
				bindCardsNumView.setText("0 ");
				mobileBindCardsNumView.setText("0");
			} else {
				// For example, three cards set bindCardCount to 3 and both views to "3 " with a
				// trailing space.
				AppState.bindCardCount = panItems.size();
				bindCardsNumView.setText(String.valueOf(AppState.bindCardCount) + " ");
				mobileBindCardsNumView.setText(String.valueOf(AppState.bindCardCount) + " ");
			}
		} else if ("3022".equals(respCode)) {
			// For session code 3022, login mode "1" gets the relogin dialog. Any other type gets
			// the session-check dialog.
			if ("1".equals(AppState.loginMode)) {
			PluginUiUtils
					.openReLoginActivity(this);
			} else
			{
				PluginUiUtils
				.openCustomDialog(this, PluginCustomDialogActivity.TASK_SESSION_CHECK);
			}
		} else if ("5309".equals(respCode)) {
			// Code 5309 opens the relogin screen and also records reLoginState 1, which code 3022
			// does not do.
			PluginUiUtils.openReLoginActivity(this);
			AppState.reLoginState = 1;
		} else {
			// Any other code shows the server's description with a single confirm button; the
			// dialog cannot be cancelled, and MyInfoCloseListener handles the confirm.
			PluginUiUtils.showConfirmDialog(
					this,
					bankEntity.getRespDesc(),
					"",
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_changepwd_submit_result", "string", getPackageName())),
					"", new MyInfoCloseListener(this), null, false);
		}
	}
}
