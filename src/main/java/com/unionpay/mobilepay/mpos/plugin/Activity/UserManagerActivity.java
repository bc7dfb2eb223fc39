/*
 * User-management screen that shows the login name and mobile number and the count of bound cards,
 * and that leads to the bound-card list, password change and logout. On each resume with a network
 * and user info, it shows the loading dialog and runs UserManagerQueryRunnable on a new thread.
 * handleBindList parses a bind-list reply, keeps its card items for the card list and updates the
 * count. Without a network it shows a dialog whose button finishes the screen.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.GetPanBankBindListEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.parser.BankCardService;
import com.unionpay.mobilepay.mpos.plugin.util.NetworkUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理界面
 */
public class UserManagerActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * Created in initViews and rebuilt by showLoadingDialog only if it is null; it is cancelable,
	 * so the user can close it while loading.
	 */
	AlertDialog loadingDialog;

	/**
	 * Static, so all instances share it; it is true between onResume and onPause.
	 */
	static boolean isForeground = false;

	/**
	 * Set once in onCreate; when true, onResume masks the login name in both name views.
	 */
	private boolean useMaskedName;

	/**
	 * Starts a new instance from the given context with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, UserManagerActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 数据请求的UI更新
	 */
	@SuppressWarnings("rawtypes")
	Handler handler = new UserManagerHandler(this);

	private TextView mobileView;

	/**
	 * Shows the count followed by a space, for example "3 ".
	 */
	private TextView bindCardsNumView;

	private RelativeLayout bindCardsLayout;

	private Button logoutButton;

	private TextView usernameView;

	private RelativeLayout changePwdLayout;

	/**
	 * Starts as an empty list in onCreate and is replaced by the reply's items on 0000, which may
	 * be null; it is passed unchanged to CardManageActivity.
	 */
	@SuppressWarnings("unchecked")
	private List panItems;

	/**
	 * Reply codes: 0000 stores the items, 3022 leads to re-login or a session check, 5309 opens
	 * re-login and sets reLoginState to 1, and any other code shows the reply's description.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void handleBindList(ValueHolder uploadTerminalInfoData) {
		BankCardService service = new BankCardService();
		GetPanBankBindListEntity getPanBankBindListEntity = service
				.parseBindList((String) uploadTerminalInfoData.getValue());
		String respCode = getPanBankBindListEntity.getRespCode();
		if ("0000".equals(respCode)) {
			panItems = getPanBankBindListEntity.getPanItems();
			if (null == panItems || panItems.isEmpty()) {
				// Only the text changes here; AppState.bindCardCount is updated only when items
				// exist, so it keeps its earlier value.
				bindCardsNumView.setText("0 ");
			} else {
				// For example, 3 items set bindCardCount to 3 and the text to "3 ".
				AppState.bindCardCount = panItems.size();
				bindCardsNumView.setText(AppState.bindCardCount + " ");
			}
		} else if ("3022".equals(respCode)) {
			// When loginMode is "1", go straight to re-login. Any other value, null included,
			// shows the session-check dialog instead.
			if ("1".equals(AppState.loginMode)) {
				PluginUiUtils.openReLoginActivity(this);
			} else {
				PluginUiUtils.openCustomDialog(this, PluginCustomDialogActivity.TASK_SESSION_CHECK);
			}
		} else if ("5309".equals(respCode)) {
			PluginUiUtils.openReLoginActivity(this);
			AppState.reLoginState = 1;
		} else {
			PluginUiUtils.showConfirmDialog(this,
					getPanBankBindListEntity.getRespDesc(),
					"",
					this.getString(this.getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string", this.getPackageName())),
					"", new NoticeListener(),
					null, false);
		}
	}

	/**
	 * Button handler for the dialog with the reply's description; the click does nothing.
	 */
	private class NoticeListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// NOOP
		}
	}

	/**
	 * The loading dialog is shown on the main thread first, then the query runs on a fresh thread;
	 * every call starts one more thread.
	 */
	private void loadBindList() {
		showLoadingDialog();
		Thread httpThread = new Thread(new UserManagerQueryRunnable(this));
		httpThread.start();
	}

	/**
	 * Reuses the dialog from initViews when it exists, and sets the loading layout each time it is
	 * called.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(UserManagerActivity.this)
					.create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Set after show because an AlertDialog installs its own content when first shown, which
		// would replace a layout set earlier.
		loadingDialog.getWindow().setContentView(
				this.getResources().getIdentifier(
						"plugin_unionpay_dialog_loading", "layout",
						getPackageName()));
	}

	/**
	 * All three views go to onClick, which tells them apart by identity.
	 */
	private void setListeners() {
		bindCardsLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);

	}

	/**
	 * Must run after setContentView, as in onCreate; each view is found by resource name through
	 * getIdentifier, and a name that is not found gives id 0.
	 */
	private void initViews() {
		loadingDialog = new AlertDialog.Builder(UserManagerActivity.this)
				.create();
		loadingDialog.setCancelable(true);
		logoutButton = (Button) findViewById(this.getResources().getIdentifier("btnlogout", "id", this.getPackageName()));

		usernameView = (TextView) findViewById(this.getResources().getIdentifier(
				"morepage_myinfo_username_tv", "id", this.getPackageName()));
		
		mobileView = (TextView) findViewById(this.getResources().getIdentifier("morepage_myinfo_usernamelogin_mobile_tv", "id", this.getPackageName()));

		changePwdLayout = (RelativeLayout) findViewById(this.getResources().getIdentifier(
				"morepage_myinfo_changepwd_rl", "id", this.getPackageName()));

		bindCardsNumView = (TextView) findViewById(this.getResources().getIdentifier(
				"morepage_myinfo_usernamelogin_bindcards_num",
				"id", this.getPackageName()));
		bindCardsLayout = (RelativeLayout) findViewById(this.getResources()
				.getIdentifier("morepage_myinfo_usernamelogin_bindcards_rl",
						"id", this.getPackageName()));
	}

	@Override
	public String getPageName() {
		return "p_user_main";
	}

	/**
	 * Removes and finishes this screen through ActivityStack by its local class name, which is the
	 * same path the back key takes.
	 */
	@Override
	public void goBack() {
		ActivityStack.finishActivity(this.getLocalClassName());
	}



	@Override
	public void onClick(View v) {

		if (v == bindCardsLayout) {
			// Passes panItems as last set, together with the resource id of "op_user", an int
			// rather than the text.
			CardManageActivity.startWithBanks(this, panItems, this.getResources().getIdentifier("op_user", "string", this.getPackageName()));
		} else if (v == logoutButton) {
			// UserManagerLogoutListener logs out and opens login; ConfirmListener finishes this page.
			PluginUiUtils.showConfirmDialog(this,
					this.getString(this.getResources().getIdentifier("plugin_unionpay_more_logoutdialog_tip", "string", this.getPackageName())),
					"", this.getString(this.getResources() .getIdentifier("plugin_unionpay_more_logout", "string",getPackageName())),
					this.getString(this.getResources().getIdentifier("plugin_unionpay_cancel", "string", getPackageName())),
					new UserManagerLogoutListener(this), new ConfirmListener(),
					true);
		} else if (v == changePwdLayout) {
			ChangePwdActivity.start(this, this.getResources().getIdentifier("op_user", "string", this.getPackageName()));
		}
	}

	private class ConfirmListener implements DialogInterface.OnClickListener {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			UserManagerActivity.this.finish();
		}
	}

	/**
	 * The layout must be set before initViews looks up views, and AppState.userInfo must already
	 * be set, because getLoginName is called on it here without a check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("用户管理");
		setContentView(R.layout.unionpay_activity_usermanager);
		ActivityStack.addActivity(this);
		panItems = new ArrayList();

		initViews();// 初始化界面控件
		// 当登录名是手机则对其进行屏蔽处理
		useMaskedName = ValidateUtils.isMobileNumber(AppState.userInfo
				.getLoginName());
		setListeners();// 设置界面监听事件
	}

	/**
	 * Only the first back-key event, with repeat count 0, removes the screen through
	 * ActivityStack; the event is still passed to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ActivityStack.finishActivity(this.getLocalClassName());
		}
		return super.onKeyDown(keyCoder, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
	}

	/**
	 * The bind list and names are loaded again on every resume, so coming back from the card list
	 * or password change refreshes the count.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			if (AppState.userInfo != null) {
				// A mobile-number login name appears masked in both views; any other name appears
				// as it is, with the masked mobile number in mobileView.
				loadBindList();
				// 用户名屏蔽处理
				if (useMaskedName) {
					// 当登录名是手机号的时候，则对其进行屏蔽处理
					usernameView.setText(ValidateUtils
							.maskPhone(AppState.userInfo.getLoginName()));
					mobileView.setText(ValidateUtils
							.maskPhone(AppState.userInfo.getLoginName()));
				} else {
					// 当登录名不是是手机号的时候，则展示用户名
					usernameView.setText(AppState.userInfo.getLoginName());
					mobileView.setText(ValidateUtils
							.maskPhone(AppState.userInfo.getMobileNumber()));
				}
			}

		} else {
			// Without a network nothing is requested, and this dialog's only button finishes the
			// screen.
			PluginUiUtils.showConfirmDialog(UserManagerActivity.this,
					UserManagerActivity.this.getString(UserManagerActivity.this
							.getResources().getIdentifier(
									"plugin_unionpay_prompt_nonetwork",
									"string", UserManagerActivity.this.getPackageName())),
					"",
					UserManagerActivity.this.getString(UserManagerActivity.this
							.getResources()
							.getIdentifier(
									"plugin_unionpay_more_changepwd_submit_result",
									"string", UserManagerActivity.this.getPackageName())),
					"", new PromptListener(), null,
					false);
		}
	}

	/**
	 * Button handler of the no-network dialog; it calls finish() directly rather than going
	 * through ActivityStack.
	 */
	private class PromptListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			UserManagerActivity.this.finish();
		}
	}


}
