/*
 * Runs one of three dialog-style tasks, chosen by the "dialog_task" intent extra read in onCreate:
 * a session check (the default), a relogin form, or an app update check and download. Blocking
 * work runs on background threads built from helper runnables that each receive this activity, and
 * their results come back through the handle and show methods here. State is shared through the
 * static AppState fields (login name, session cache, validate-code flag, update flag) and through
 * ActivityStack, which this activity joins on creation and which it uses to finish itself by local
 * class name. View fields exist only for the task that inflated them, so each task's methods must
 * only run after that task's init method.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.Entity.AppUpdateEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.VerifyCodeEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.parser.UserLoginParser;
import com.unionpay.mobilepay.mpos.plugin.parser.VerifyCodeParser;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PluginCustomDialogActivity extends Activity implements
		android.view.View.OnClickListener, ActionListener {
	/**
	 * Task codes are compared with == against the extra, so an unknown value matches no branch and
	 * onCreate sets up only the window feature and the loading dialog, with no content view.
	 */
	public static int TASK_RELOGIN = 1;
	public static int TASK_SESSION_CHECK = 2;
	public static int TASK_UPDATE = 4;

	Button valCodeButton_re;
	EditText nameEdit;
	EditText passwordEdit;
	AlertDialog loadingDialog;
	EditText valCodeEdit;
	Bitmap valCodeBitmap;
	String responseMessage;

	/**
	 * Takes a string resource id, not text; the confirm label is looked up by name at runtime, and
	 * the button uses CloseClickListener, unlike showMessageDialog, which shows literal text and
	 * uses DismissClickListener.
	 */
	void showMessageResDialog(int msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msgId);
		builder.setPositiveButton(getResources().getIdentifier(
				"plugin_unionpay_prompt_LoginName_confirm", "string",
				this.getPackageName()), new CloseClickListener(this));
		builder.create().show();
	}

	private void showMessageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton(getResources().getIdentifier(
				"plugin_unionpay_prompt_LoginName_confirm", "string",
				this.getPackageName()), new DismissClickListener(this));
		builder.create().show();
	}

	/**
	 * Reuses the dialog onCreate already built and creates one only if it is null, so repeated
	 * calls never stack dialogs.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Set after show so the custom loading layout replaces the content AlertDialog installs
		// when it is first shown; it is reapplied on every call.
		loadingDialog.getWindow().setContentView(
				R.layout.plugin_unionpay_dialog_loading);
	}

	/**
	 * Parses a validate-code reply: "0000" loads the code image from the returned URL, and
	 * failures of that load are only printed.
	 */
	final void handleVerifyCodeResponse(String responseString) {
		VerifyCodeEntity verifyCodeEntity = new VerifyCodeParser()
				.parse(responseString);
		String respCode = verifyCodeEntity.getRespCode();

		if ("0000".equals(respCode)) {
			String validateCodeUrl = verifyCodeEntity.getValidateCodeUrl();
			try {
				fetchValidateCodeImage(validateCodeUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("3022".equals(respCode)) {
			sendCodeFlag_re = false;
			resetValidateCodeButton();
		} else {
			sendCodeFlag_re = false;
			resetValidateCodeButton();
		}
	}

	/**
	 * Confirm dialog with the timeout text; its action goes to UpdateActionClickListener.
	 */
	final void showTimeoutDialog() {
		PluginUiUtils
				.showConfirmDialog(
						this,
						getString(getResources().getIdentifier(
								"plugin_unionpay_prompt_timeout", "string",
								PluginCustomDialogActivity.this
										.getPackageName())),
						"",
						getString(getResources().getIdentifier(
								"plugin_unionpay_prompt_message", "string",
								PluginCustomDialogActivity.this
										.getPackageName())), "",
						new UpdateActionClickListener(this), null, false);

	}

	/**
	 * Parses a login reply and updates AppState and the relogin form to match; it depends on the
	 * views built by initReloginView.
	 */
	final void handleLoginResponse(String responseString) {
		UserLoginEntity mPosUserLoginEntity = new UserLoginParser()
				.parse(responseString);
		String respCode = mPosUserLoginEntity.getRespCode();
		if ("0000".equals(respCode)) {
			AppState.userInfo = mPosUserLoginEntity;
			AppState.loginName = mPosUserLoginEntity.getLoginName();
			AppState.loginState = "1";
			AppState.needValidateCode = false;
			valCodeLayout_re.setVisibility(View.GONE);
			// On success the code row is hidden and needValidateCode cleared, so a later relogin
			// dialog opens without it; the activity then finishes itself through ActivityStack.
			ActivityStack.finishActivity(this.getLocalClassName());

		} else if ("3022".equals(respCode)) {
			sendCodeFlag_re = false;
			resetValidateCodeButton();
			showMessageResDialog(getResources().getIdentifier(
					"plugin_unionpay_prompt_session_timeout", "string",
					this.getPackageName()));
		} else {
			// Any other code clears both secret fields, shows the server's respDesc, and forces a
			// fresh code; sendCodeFlag_re is set true so the code button does not send a second
			// request on top of this one.
			String msg = mPosUserLoginEntity.getRespDesc();

			passwordEdit.setText("");
			valCodeEdit.setText("");
			showMessageDialog(msg);
			AppState.needValidateCode = true;

			requestValidateCode();
			valCodeLayout_re.setVisibility(View.VISIBLE);
			sendCodeFlag_re = true;
		}
		// Cleared on every outcome because submitLogin builds the password from this list, not
		// from passwordEdit; leaving it would append the next attempt's keys to the old ones.
		mPasswordPadParam.clear();
	}

	/**
	 * Same confirm dialog as the timeout case but with the unknown-error text and
	 * UpdateActionDialogListener.
	 */
	final void showUnknownErrorDialog() {
		PluginUiUtils
				.showConfirmDialog(
						this,
						getString(getResources().getIdentifier(
								"plugin_unionpay_prompt_unknownerror",
								"string",
								PluginCustomDialogActivity.this
										.getPackageName())),
						"",
						getString(getResources()
								.getIdentifier(
										"plugin_unionpay_more_changepwd_submit_result",
										"string",
										PluginCustomDialogActivity.this
												.getPackageName())),
						"", new UpdateActionDialogListener(this), null, false);

	}

	// thread to fetch verify code image

	/**
	 * 加载验证码图片
	 * 
	 * @param imgurl
	 *            验证码图片的url
	 */
	private void fetchValidateCodeImage(final String imgurl) {
		// Each call starts a new thread, so repeated calls can load in parallel.
		ImageLoadThread imgTh = new ImageLoadThread(this, imgurl);
		imgTh.start();

	}

	RelativeLayout valCodeLayout_re;
	private TextView dialogTitle_re;
	private TextView dialogMessage_re;
	/**
	 * Gates valCodeButton_re so one tap cycle sends one code request; the resend button calls
	 * requestValidateCode without checking it.
	 */
	boolean sendCodeFlag_re = false;
	private Button dialogOkButton_re;
	private Button dialogCancelButton_re;
	ImageView texit_re;
	ProgressBar valCodeProgressBar;
	private Button retryRequestButton;
	private Button logoutButton;
	View updatecheckView;
	TextView updatecheckDesc;
	boolean isNeedCheckUpdate = false;
	boolean exitRequested = false;
	int attemptCount = 0;
	/**
	 * Built while the activity is constructed and given this activity, before any task is chosen.
	 */
	Handler handler = new UpdateHandler(this);
	private View dialogView_re;
	/**
	 * One runnable shared by the session-check and relogin paths and the retry button; each use
	 * wraps it in a new Thread.
	 */
	private Runnable sessionRunable = new ConfigLoadRunnable(this);
	/**
	 * Raw list filled with password keyboard input; PasswordKeyboard.joinList turns it into the
	 * value sent at login.
	 */
	List mPasswordPadParam;
	PasswordKeyboard mPasswordKeyboard;

	/**
	 * Builds the relogin form and wires its listeners; it must run before
	 * setContentView(dialogView_re) and before onResume calls requestValidateCode, which uses
	 * these views. Most views are found by name through getIdentifier, and the password field by
	 * R.id.
	 */
	private void initReloginView() {
		mPasswordPadParam = new ArrayList();
		mPasswordKeyboard = new PasswordKeyboard();

		dialogView_re = View
				.inflate(this, R.layout.plugin_unionpay_dialog_relogin, null);
		nameEdit = (EditText) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_name_edt", "id",
						this.getPackageName()));
		dialogTitle_re = (TextView) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_title_tv", "id",
						this.getPackageName()));
		dialogMessage_re = (TextView) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_reason_tv", "id",
						this.getPackageName()));
		passwordEdit = (EditText) dialogView_re
				.findViewById(R.id.dialog_relogin_pw_edt);
		valCodeEdit = (EditText) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_code_edt", "id",
						this.getPackageName()));
		texit_re = (ImageView) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_name_del_btn", "id",
						this.getPackageName()));
		valCodeButton_re = (Button) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_code_btn", "id",
						this.getPackageName()));
		btn_seed_resend_re = (Button) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_recode_btn", "id",
						this.getPackageName()));
		valCodeProgressBar = (ProgressBar) dialogView_re
				.findViewById(getResources().getIdentifier(
						"dialog_relogin_code_pgb", "id",
						this.getPackageName()));
		dialogOkButton_re = (Button) dialogView_re.findViewById(getResources()
				.getIdentifier("dialog_relogin_ok_btn", "id",
						this.getPackageName()));
		dialogCancelButton_re = (Button) dialogView_re
				.findViewById(getResources().getIdentifier(
						"dialog_relogin_cancel_btn", "id",
						this.getPackageName()));
		RelativeLayout nameLayout = (RelativeLayout) dialogView_re
				.findViewById(getResources().getIdentifier(
						"dialog_relogin_name_layout", "id",
						this.getPackageName()));
		RelativeLayout pwLayout = (RelativeLayout) dialogView_re
				.findViewById(getResources().getIdentifier(
						"dialog_relogin_pw_layout", "id",
						this.getPackageName()));
		valCodeLayout_re = (RelativeLayout) dialogView_re
				.findViewById(getResources().getIdentifier(
						"dialog_relogin_code_layout", "id",
						this.getPackageName()));

		// Mirrors AppState.needValidateCode, which a failed login sets, so a reopened dialog keeps
		// asking for a code.
		if (AppState.needValidateCode) {
			valCodeLayout_re.setVisibility(View.VISIBLE);
		} else {
			valCodeLayout_re.setVisibility(View.GONE);
		}

		// Prompt type 1 swaps in the session-relogin title and message once; resetting it to -1
		// makes later openings keep the layout's own text.
		if (AppState.reloginPromptType == 1) {
			dialogTitle_re.setText(getResources().getIdentifier(
					"plugin_unionpay_prompt_session_relogin", "string",
					this.getPackageName()));
			dialogMessage_re.setText(getResources().getIdentifier(
					"plugin_unionpay_prompt_session_relogin_message",
					"string", this.getPackageName()));
			AppState.reloginPromptType = -1;
		}

		nameEdit.setOnFocusChangeListener(new UsernameFocusListener(this,
				nameLayout));
		nameEdit.setOnEditorActionListener(new CustomDialogNameEditorListener(
				this));
		nameEdit.addTextChangedListener(new ClearButtonTextWatcher(this));

		passwordEdit
				.setOnFocusChangeListener(new PasswordFocusListener(this,
						pwLayout));
		passwordEdit.setOnTouchListener(new CustomDialogPasswordTouchListener(this));
		valCodeEdit.setOnFocusChangeListener(new CodeFocusListener(this));

		nameEdit.setText(AppState.loginName);
		texit_re.setOnClickListener(this);
		valCodeButton_re.setOnClickListener(this);
		btn_seed_resend_re.setOnClickListener(this);

		dialogOkButton_re.setOnClickListener(this);
		dialogCancelButton_re.setOnClickListener(this);
	}

	/**
	 * Inflates the check layout, wires its cancel button and at once starts UpdateCheckRunnable,
	 * which is why onCreate sets isNeedCheckUpdate before calling this.
	 */
	private void initCheckUpdateView() {
		updatecheckView = View
				.inflate(
						this,
						getResources()
								.getIdentifier(
										"plugin_unionpay_dialog_checkupdate",
										"layout", this.getPackageName()), null);

		updatecheckDesc = (TextView) updatecheckView.findViewById(getResources()
				.getIdentifier("update_checkdesc_tv", "id",
						this.getPackageName()));
		btnupdatecheckCancel = (Button) updatecheckView
				.findViewById(getResources().getIdentifier(
						"dialog_updatecheck_cancel_btn", "id",
						this.getPackageName()));
		btnupdatecheckCancel.setOnClickListener(this);
		new Thread(new UpdateCheckRunnable(this)).start();
	}

	private Button btndialogUpdateOk;
	private Button btndialogUpdateCancel;
	private TextView updateDesc;
	private View updateView;
	TextView updateProgress;
	LinearLayout updateBtnLayout;
	FrameLayout updatePbLayout;
	Button btn_seed_resend_re;
	private Button btnupdatecheckCancel;

	/**
	 * Builds the update prompt from appUpdateInfo, which must already be set, because its alert
	 * text is read here.
	 */
	private void initUpdateView() {
		updateView = View
				.inflate(
						this,
						getResources().getIdentifier(
								"plugin_unionpay_dialog_update", "layout",
								this.getPackageName()), null);

		updateDesc = (TextView) updateView.findViewById(getResources()
				.getIdentifier("update_desc_tv", "id", this.getPackageName()));
		updateProgress = (TextView) updateView.findViewById(getResources()
				.getIdentifier("do_update_download_tv", "id",
						this.getPackageName()));

		btndialogUpdateOk = (Button) updateView.findViewById(getResources()
				.getIdentifier("dialog_update_ok_btn", "id",
						this.getPackageName()));
		btndialogUpdateCancel = (Button) updateView.findViewById(getResources()
				.getIdentifier("dialog_update_cancel_btn", "id",
						this.getPackageName()));
		updateBtnLayout = (LinearLayout) updateView.findViewById(getResources()
				.getIdentifier("update_btn_layout", "id", this.getPackageName()));
		updatePbLayout = (FrameLayout) updateView.findViewById(getResources()
				.getIdentifier("update_pro_layout", "id", this.getPackageName()));
		updateProgress.setTypeface(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
		String alert = "";
		// Each '|' in the alert becomes two spaces and a newline; for example "Fixes|Speed"
		// becomes "Fixes  \nSpeed". Other characters are copied as they are.
		for (int i = 0; i < appUpdateInfo.getAlert().length(); i++) {
			if (appUpdateInfo.getAlert().charAt(i) == '|') {
				alert += ("  \n");
			} else {
				alert += (appUpdateInfo.getAlert().charAt(i));
			}
		}
		updateDesc.setText(alert);

		// 默认先显示更新按钮布局
		updateBtnLayout.setVisibility(View.VISIBLE);
		updatePbLayout.setVisibility(View.GONE);
		updateProgress.setText("0%");
		btndialogUpdateOk.setOnClickListener(this);
		btndialogUpdateCancel.setOnClickListener(this);
	}

	/**
	 * Compared with the file's length in openDownloadedApk; the installer opens only when the two
	 * are equal.
	 */
	long expectedLength;
	AppUpdateEntity appUpdateInfo;
	File fileApk;
	/**
	 * Size of the target file when startDownload ran: 0 for a newly created file, or the existing
	 * size if a file with that name was already there.
	 */
	long initialLength;

	/**
	 * Hides the buttons, shows the progress layout and starts ApkDownloadRunnable, which runs off
	 * the main thread.
	 */
	private void showDownloadProgress() {
		updateBtnLayout.setVisibility(View.GONE);
		updatePbLayout.setVisibility(View.VISIBLE);
		new Thread(new ApkDownloadRunnable(this)).start();
	}

	/**
	 * Shows the update view and prepares the target file without starting the download itself;
	 * isUpdating is cleared first.
	 */
	final void startDownload() {
		AppState.isUpdating = false;
		initUpdateView();
		this.setContentView(updateView);
		// The name is built from the version; for example version "2.1" gives
		// unionpay/CashierCounter2.1.apk under external storage.
		fileApk = new File(Environment.getExternalStorageDirectory()
				+ "/unionpay", "CashierCounter"
				+ appUpdateInfo.getAppVersion() + ".apk");
		File mDir = new File(fileApk.getParent());
		if (!mDir.exists()) {
			mDir.mkdirs();
		}
		if (!fileApk.exists()) {
			try {
				fileApk.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A failed createNewFile is only printed, so the length read here can be 0 for a file that
		// does not exist.
		initialLength = fileApk.length();
	}

	/**
	 * Does nothing unless the file is complete; it then opens the file with ACTION_VIEW in a new
	 * task and finishes this activity.
	 */
	final void openDownloadedApk() {
		if (expectedLength == fileApk.length()) {

			Intent mIntent = new Intent();
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setAction(android.content.Intent.ACTION_VIEW);
			String name = fileApk.getName();
			String type = name.substring(name.lastIndexOf(".") + 1,
					name.length()).toLowerCase();

			String fileType = "*";
			// 文件名以.apk形式
			if (type.equals("apk")) {
				fileType = "application/vnd.android.package-archive";
			} else {
				fileType += "/*";
			}
			mIntent.setDataAndType(Uri.fromFile(fileApk), fileType);

			startActivity(mIntent);
			finish();

		}
	}

	/**
	 * Shows a progress bar from 0 in place of the resend button and starts NetworkRequestRunnable;
	 * if allowRepeatAction refuses, it returns without touching the UI.
	 */
	private void requestValidateCode() {
		if (!PluginUiUtils.allowRepeatAction()) {
			return;
		}
		valCodeProgressBar.setIndeterminate(false);
		valCodeProgressBar.setVisibility(View.VISIBLE);
		valCodeButton_re.setBackgroundResource(0);
		valCodeButton_re.setVisibility(View.VISIBLE);
		btn_seed_resend_re.setVisibility(View.GONE);
		valCodeProgressBar.setProgress(0);
		new Thread(new NetworkRequestRunnable(this)).start();

	}

	/**
	 * Reverse of requestValidateCode's view changes: the progress bar and code button are hidden
	 * and resend is shown.
	 */
	final void resetValidateCodeButton() {
		valCodeProgressBar.setVisibility(View.GONE);
		btn_seed_resend_re.setVisibility(View.VISIBLE);
		valCodeButton_re.setVisibility(View.GONE);
	}

	/**
	 * 登陆逻辑 1、验证用户名、密码、验证码2、发送登陆请求
	 */
	private void submitLogin() {

		String loginName = nameEdit.getEditableText().toString().trim();
		// The password sent is the joined keyboard list; passwordEdit is used only for the length
		// check below.
		String valEenryPassword = mPasswordKeyboard.joinList(mPasswordPadParam);
		String valCode = valCodeEdit.getEditableText().toString().trim();

		if (ValidateUtils.isInvalidLength(loginName)) {

			showMessageResDialog(getResources().getIdentifier(
					"plugin_unionpay_LoginView_prompt_LoginName", "string",
					this.getPackageName()));
			nameEdit.requestFocus();
			return;
		}
		if (ValidateUtils.isInvalidLength(passwordEdit.getEditableText()
				.toString().trim())) {
			showMessageResDialog(getResources().getIdentifier(
					"plugin_unionpay_LoginView_Password_warn_promt", "string",
					this.getPackageName()));
			passwordEdit.requestFocus();
			return;
		}
		// A code of exactly 4 characters is required only while the code row is visible.
		if (valCodeLayout_re.getVisibility() == View.VISIBLE) {
			if (valCode.length() != 4) {
				showMessageResDialog(getResources()
						.getIdentifier(
								"plugin_unionpay_LoginView_prompt_ValidateCode",
								"string", this.getPackageName()));
				valCodeEdit.requestFocus();
				return;
			}
		}
		// The loading dialog is shown before the request thread starts, and the name and joined
		// password go to SubmitRequestRunnable.
		showLoadingDialog();
		new Thread(new SubmitRequestRunnable(this, loginName, valEenryPassword))
				.start();
	}

	/**
	 * Cleans up flows the user was in after a cancelled relogin, then broadcasts a timeout.
	 */
	private void handleSessionTimeout() {

		if (!EnvironmentConfig.isEnabled()) {
			// In this else-if chain, an OrderTransactionActivity or RegisterActivity on the stack
			// wins and does nothing; state is reset only when neither is present and an add-card
			// activity is.
			if (ActivityStack.hasActivity(OrderTransactionActivity.class
					.getName())) {

			} else if (ActivityStack.hasActivity(RegisterActivity.class
					.getName())) {

			} else if (ActivityStack.hasActivity(AddCreditCardActivity.class
					.getName())) {
				PluginInitializer.resetState(getApplicationContext());

			} else if (ActivityStack.hasActivity(AddDebitCardActivity.class
					.getName())) {
				PluginInitializer.resetState(getApplicationContext());
			}
		}
		// For the "ComeFrom_Sms" entry with the config enabled, the credit card activity is
		// finished (or else the debit card one) unless an order transaction is on the stack.
		if (EnvironmentConfig.isEnabled() && AppState.comeFrom != null
				&& AppState.comeFrom.equals("ComeFrom_Sms")) {
			if (ActivityStack.hasActivity(OrderTransactionActivity.class
					.getName())) {

			} else if (ActivityStack.hasActivity(AddCreditCardActivity.class
					.getName())) {
				ActivityStack.finishActivity(AddCreditCardActivity.class.getName());
			} else if (ActivityStack.hasActivity(AddDebitCardActivity.class
					.getName())) {
				ActivityStack.finishActivity(AddDebitCardActivity.class.getName());
			}
		}
		// The "_high" action is sent only while MoreActivity is on the stack; otherwise the plain
		// timeout action is sent.
		if (ActivityStack.hasActivity(MoreActivity.class.getName())) {
			sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.plugin.session.timeout_high"));
		} else {
			sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.plugin.session.timeout"));
		}
	}

	@Override
	public void onInputComplete(int choice) {
	}

	/**
	 * Matches the clicked view by identity against the fields; fields of tasks that were never
	 * built stay null and so never match.
	 */
	@Override
	public void onClick(View v) {
		if (v == texit_re) {
			nameEdit.setText("");
		} else if (v == valCodeButton_re) {
			if (!sendCodeFlag_re) {
				requestValidateCode();
				valCodeEdit.requestFocus();
				sendCodeFlag_re = true;
			}

		} else if (v == btn_seed_resend_re) {
			requestValidateCode();

		} else if (v == dialogOkButton_re) {
			submitLogin();
		} else if (v == dialogCancelButton_re) {
			// Cancelling relogin clears login state and the session cache, finishes this activity,
			// then runs the timeout cleanup and broadcast.
			AppState.loginState = "";
			AppState.userInfo = null;
			AppState.loginName = "";
			AppState.sessionCache.clear();
			ActivityStack.finishActivity(this.getLocalClassName());
			handleSessionTimeout();
		} else if (v == retryRequestButton) {
			new Thread(sessionRunable).start();
		} else if (v == logoutButton) {
			// Logout also clears sessionKey, which the cancel branch keeps, and sends no
			// broadcast.
			AppState.sessionKey = "";
			AppState.loginState = "";
			AppState.userInfo = null;
			AppState.loginName = "";
			AppState.sessionCache.clear();
			ActivityStack.finishActivity(this.getLocalClassName());
		} else if (v == btnupdatecheckCancel) {
			isNeedCheckUpdate = false;
			this.finish();
		} else if (v == btndialogUpdateOk) {
			// "mounted" is the external storage ready state; without it the download URL is opened
			// in a viewer instead of being saved.
			String path = Environment.getExternalStorageState();
			if ("mounted".equals(path)) {
				showDownloadProgress();
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri url = Uri.parse(appUpdateInfo.getDownLoadUrl());
				intent.setData(url);
				startActivity(intent);
			}

		} else if (v == btndialogUpdateCancel) {
			AppState.isUpdating = false;
			this.finish();
		} else if (v == dialogOkButton_re) {
			submitLogin();
		}

	}

	/**
	 * Order matters: the activity joins ActivityStack first so later finishActivity calls by class
	 * name find it, and requestWindowFeature must come before any setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra means a session check.
		dialogTask = getIntent().getIntExtra("dialog_task", TASK_SESSION_CHECK);
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(true);
		if (dialogTask == this.TASK_SESSION_CHECK) {
			new Thread(sessionRunable).start();
		} else if (dialogTask == this.TASK_RELOGIN) {
			// Relogin clears login state and the session cache before building the form, then also
			// starts the session runnable.
			AppState.loginState = "";
			AppState.userInfo = null;
			AppState.loginName = "";
			AppState.sessionCache.clear();
			initReloginView();
			this.setContentView(dialogView_re);
			new Thread(sessionRunable).start();
		} else if (dialogTask == this.TASK_UPDATE) {
			// "update_runningbg" carries the update entity as a serializable extra and goes
			// straight to the download view; otherwise the check view and ClockTickRunnable start.
			if (getIntent().getBooleanExtra("update_runningbg", false)) {
				appUpdateInfo = (AppUpdateEntity) getIntent()
						.getSerializableExtra("updateinfo_entity");
				startDownload();
			} else {
				// Set before initCheckUpdateView starts UpdateCheckRunnable, which checks it first.
				isNeedCheckUpdate = true;
				initCheckUpdateView();
				this.setContentView(updatecheckView);
				new Thread(new ClockTickRunnable(this)).start();
			}
		}
	}

	/**
	 * Returns true for every key, so no key press gets default handling; Back with no repeat
	 * finishes the update and session-check tasks, and does nothing in relogin.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			// Both branches finish, so whether an update is needed does not change what Back does.
			if (dialogTask == TASK_UPDATE) {
				exitRequested = false;
				AppState.isUpdating = false;
				if (appUpdateInfo != null
						&& appUpdateInfo.getIsNeedUpdate() != null
						&& !"".equals(appUpdateInfo.getIsNeedUpdate())) {
					finish();
				} else {
					finish();
				}
			}
			if (dialogTask == TASK_SESSION_CHECK) {
				ActivityStack.finishActivity(this.getLocalClassName());
			}
		}
		return true;
	}

	/**
	 * isForeground is set before super.onResume; the relogin task marks itself as showing and asks
	 * for a new code on every resume, subject to the repeat throttle.
	 */
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		if (dialogTask == TASK_RELOGIN) {
			AppState.reloginShowing = true;
			requestValidateCode();
		}
	}

	@Override
	protected void onStop() {
		// Cleared on stop, not on pause, so a paused but still visible dialog counts as in the
		// foreground.
		isForeground = false;
		super.onStop();
	}

	/**
	 * Static, so it is shared by every instance and reflects whichever instance was resumed or
	 * stopped most recently.
	 */
	static Boolean isForeground = false;
	int dialogTask;

}
