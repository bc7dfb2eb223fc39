/*
 * Runs the login screen, which looks up most of its views by resource name at runtime and fills in
 * the last saved login name. A captcha is requested as soon as the screen is created. The login
 * button checks the name and password fields, shows a loading dialog and sends the request on a
 * new thread through LoginRequestRunnable. Replies come back through the handler built in the
 * constructor. Registration is started for result with request code 0, and a successful result
 * logs in at once with the returned credentials. The static isForeground and instance let other
 * code see the current screen and whether it is showing.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.LoginNameStore;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseTitleActivity implements View.OnClickListener,
		ActionListener {
	/**
	 * Shared by every instance: set to true in onResume and to false in onStop, so it is true only
	 * between those two calls.
	 */
	static Boolean isForeground = false;

	private AlertDialog.Builder dialogBuilder;

	private Button loginButton;

	private Button registerButton;

	private RelativeLayout usernameLayout;
	private RelativeLayout passwordLayout;

	ImageView loginNameClearButton;

	ImageView passwordClearButton;

	private CheckBox rememberCheckBox;

	private final int mode = 1;

	ImageView mobileClearButton;

	private static int counter = 0;

	private static int unusedCountA = 0;

	private static int unusedCountB = 0;

	EditText usernameEdit;

	EditText passwordEdit;
	private String savedLoginName;
	private ScrollView scrollView;
	Bitmap captchaBitmap;
	String captchaText;

	EditText validateCodeEdit;
	Button validateCodeButton;
	Button validateCodePromptButton;
	ProgressBar validateCodeProgress;

	AlertDialog loadingDialog;

	int retryCount = 0;

	Intent pendingIntent;

	private Boolean autoLogin = true;
	Boolean captchaRequested = false;
	private String captchaTextValue = "";
	private String loginName = "";

	/**
	 * attemptLogin joins this list through encryptHelper to get the password that is sent; the
	 * text in passwordEdit is only validated, never sent.
	 */
	List keyList = new ArrayList();
	PasswordKeyboard encryptHelper;

	/**
	 * Points to the most recently created LoginActivity and is set in onCreate; nothing here
	 * clears it.
	 */
	public static LoginActivity instance = null;

	PopupWindow hintPopup;

	protected static final PluginUiUtils hostHelper = null;

	int loginFlag = 0;

	/**
	 * Built in the constructor, so it already exists when onCreate starts the first background
	 * captcha request.
	 */
	Handler handler = null;

	public LoginActivity() {
		this.handler = new LoginActivityHandler(this);
	}

	/**
	 * Shows the dialog before the thread starts, so it is visible before any reply can arrive. The
	 * password is sent as given: from attemptLogin it is the joined key list, and from
	 * onActivityResult it is the registration extra.
	 */
	private void startLogin(String username, String password) {
		showLoadingDialog();
		new Thread(new LoginRequestRunnable(this, username, password)).start();
	}

	/**
	 * Reuses one builder, so each call overwrites the previous message and button and then creates
	 * and shows a new dialog. The confirm label is looked up by name, and here it is wired to
	 * LoginDialogCancelListener.
	 */
	void showMessage(String message) {
		if (this.dialogBuilder == null)
			this.dialogBuilder = new AlertDialog.Builder(this);
		this.dialogBuilder.setMessage(message);
		this.dialogBuilder.setPositiveButton(getResources().getIdentifier(
				"plugin_unionpay_prompt_LoginName_confirm", "string",
				getPackageName()), new LoginDialogCancelListener(this));
		this.dialogBuilder.create().show();
	}

	/**
	 * Same flow as showMessage, but the text comes from a string resource id and confirm uses
	 * LoginDialogDismissListener instead.
	 */
	void showResourceMessage(int resId) {
		if (this.dialogBuilder == null)
			this.dialogBuilder = new AlertDialog.Builder(this);
		this.dialogBuilder.setMessage(resId);
		this.dialogBuilder.setPositiveButton(getResources().getIdentifier(
				"plugin_unionpay_prompt_LoginName_confirm", "string",
				getPackageName()), new LoginDialogDismissListener(this));
		this.dialogBuilder.create().show();
	}

	/**
	 * Hands the message to a CaptchaImageLoadThread and starts it, so the call returns at once
	 * without waiting for the load.
	 */
	void startMessageThread(String message) {
		new CaptchaImageLoadThread(this, message).start();
	}

	/**
	 * 取图片验证码：显示进度，后台发 GetVerifyCode.Req，应答由 handler 的消息 2 接着下载图片。
	 */
	final void requestCaptcha() {
		// The flag is set before the thread starts, so it is already true when any reply is
		// handled. The view changes put the captcha area into a loading state, with only the
		// progress bar visible; showCaptchaPrompt turns it back.
		this.captchaRequested = true;
		this.validateCodeProgress.setVisibility(View.VISIBLE);
		this.validateCodePromptButton.setVisibility(View.GONE);
		this.validateCodeButton.setVisibility(View.GONE);
		new Thread(new CaptchaRequestRunnable(this)).start();
	}

	private void initViews() {
	}

	/**
	 * Called before setContentView, which works because it only inflates layouts and builds the
	 * popup. The popup is 160 dp wide, converted to pixels, and is neither focusable nor
	 * touchable, so it shows a hint without taking input from the fields beneath it.
	 */
	private void createHintPopup() {
		View contentView = View.inflate(this, getResources().getIdentifier(
				"plugin_unionpay_pop_hint", "layout", getPackageName()), null);
		contentView.setFocusable(false);
		this.hintPopup = new PopupWindow(contentView,
				PluginUiUtils.dipToPx(this, 160), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.hintPopup.setOutsideTouchable(true);
		this.hintPopup.setFocusable(false);
		this.hintPopup.setTouchable(false);
		contentView = View.inflate(this, getResources().getIdentifier(
				"plugin_unionpay_pop_list_loginname", "layout",
				getPackageName()), null);
		contentView.setFocusable(true);
	}

	/**
	 * Must run after setContentView, because every findViewById here would return null before it.
	 * The saved login name is read before usernameEdit is filled, and encryptHelper is created
	 * before bindInputListeners uses it.
	 */
	private void bindViews() {
		initViews();
		this.pendingIntent = new Intent();
		this.encryptHelper = new PasswordKeyboard();
		this.dialogBuilder = new AlertDialog.Builder(this);
		this.loadingDialog = new AlertDialog.Builder(this).create();
		// Cancelable, so the back key can dismiss the loading dialog while a request is still
		// running.
		this.loadingDialog.setCancelable(true);
		savedLoginName = new LoginNameStore(this).getLastLoginName();

		setForgetPasswordListener(this);

		this.loginButton = ((Button) findViewById(getResources().getIdentifier(
				"plugin_unionpay_LoginView_login_btn", "id", getPackageName())));
		this.registerButton = ((Button) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_register_btn", "id",
						getPackageName())));
		this.loginNameClearButton = ((ImageView) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_loginNamedel_btn",
						"id", getPackageName())));
		this.passwordClearButton = ((ImageView) findViewById(R.id.plugin_unionpay_LoginView_passworddel_btn));
		this.mobileClearButton = ((ImageView) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_MobileMacdel_btn",
						"id", getPackageName())));

		this.rememberCheckBox = ((CheckBox) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_checkBox", "id",
						getPackageName())));
		this.usernameLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_inputUsername_rl",
						"id", getPackageName())));
		this.passwordLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_inputPassword_rl",
						"id", getPackageName())));
		this.usernameEdit = ((EditText) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_inputUsername_et",
						"id", getPackageName())));
		// Pre-fills the last login name and shows its clear button.
		if (!(TextUtils.isEmpty(this.savedLoginName))) {
			this.usernameEdit.setText(this.savedLoginName);
			this.loginNameClearButton.setVisibility(View.VISIBLE);
		}
		this.passwordEdit = ((EditText) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_inputPassword_et",
						"id", getPackageName())));

		this.validateCodeEdit = ((EditText) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_validateCode_et",
						"id", getPackageName())));
		this.validateCodeButton = ((Button) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_yzm_btn", "id",
						getPackageName())));
		this.validateCodeProgress = ((ProgressBar) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_yzm_Pb", "id",
						getPackageName())));
		this.validateCodePromptButton = ((Button) findViewById(getResources()
				.getIdentifier("plugin_unionpay_LoginView_yzm_prompt", "id",
						getPackageName())));

		this.loginButton.setOnClickListener(this);
		this.registerButton.setOnClickListener(this);

		this.loginNameClearButton.setOnClickListener(this);
		this.passwordClearButton.setOnClickListener(this);
		this.mobileClearButton.setOnClickListener(this);

		this.validateCodeButton.setOnClickListener(this);

		this.validateCodePromptButton.setOnClickListener(this);

		// Must come after every field above is assigned, since it registers listeners on
		// passwordEdit, usernameEdit and validateCodeEdit.
		bindInputListeners();

		this.scrollView = ((ScrollView) findViewById(getResources()
				.getIdentifier("sv", "id", getPackageName())));

		// Touches on the scroll area go to LoginPopupTouchListener, which is given this activity.
		this.scrollView.setOnTouchListener(new LoginPopupTouchListener(this));
	}

	private void bindInputListeners() {
		// The password field is handed to PasswordKeyboard here, and the same helper's joinList
		// later builds the password that is sent.
		this.encryptHelper.bindPasswordField(this, this.passwordEdit);
		this.usernameEdit.addTextChangedListener(new LoginAccountWatcher(this));
		this.usernameEdit.setOnClickListener(new LoginAccountClickListener(this));
		this.usernameEdit
				.setOnFocusChangeListener(new LoginAccountFocusListener(this));

		this.passwordEdit
				.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

		View plugin_unionpay_LoginView_autologin_ll = findViewById(R.id.login_top);

		// The view with id login_top is given to the helper as its scroll target.
		this.encryptHelper
				.setScrollTarget(plugin_unionpay_LoginView_autologin_ll);
		this.passwordEdit.setOnTouchListener(new LoginPasswordTouchListener(this));

		this.validateCodeEdit.addTextChangedListener(new LoginPasswordWatcher(this));

		this.validateCodeEdit
				.setOnFocusChangeListener(new LoginPasswordClearFocusListener(this));
	}

	/**
	 * Hides the keyboard from the focused view, if any.
	 */
	private void hideKeyboard() {
		// When no view has focus there is no window token to use, so nothing is done.
		View focused = getCurrentFocus();
		if (focused != null) {
			((InputMethodManager) getSystemService("input_method"))
					.hideSoftInputFromWindow(focused.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	final void attemptLogin() {
		// The login name is trimmed, so input such as "  abc " is sent as "abc".
		String loginName = this.usernameEdit.getEditableText().toString()
				.trim();
		String pwdContent = this.encryptHelper.joinList(this.keyList);
		String msgCode = this.validateCodeEdit.getEditableText().toString()
				.trim();

		// If either check fails, the method returns without showing the loading dialog or starting
		// a thread.
		if ((!(InputValidator.checkUserName(this.usernameEdit)))
				|| (!(InputValidator.checkUsePassword(this.passwordEdit))))
			return;

		startLogin(loginName, pwdContent);
	}

	/**
	 * Recreates the dialog if it is null and calls show() only when it is hidden, so repeated
	 * calls never stack dialogs. The content layout is set after show(), because the dialog builds
	 * its own content the first time it is shown.
	 */
	private void showLoadingDialog() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new AlertDialog.Builder(this).create();
			this.loadingDialog.setCancelable(true);
		}
		if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
			this.loadingDialog.show();

		this.loadingDialog
				.getWindow()
				.setContentView(
						getResources()
								.getIdentifier("plugin_unionpay_dialog_loading",
										"layout", getPackageName()));
	}

	/**
	 * Ends the loading state set by requestCaptcha by hiding the progress bar.
	 */
	final void showCaptchaPrompt() {
		// Shows only the prompt button.
		this.validateCodeProgress.setVisibility(View.GONE);
		this.validateCodePromptButton.setVisibility(View.VISIBLE);
		this.validateCodeButton.setVisibility(View.GONE);
	}

	/**
	 * Clears all three input fields in one step.
	 */
	final void clearInputs() {
		this.usernameEdit.setText("");
		this.passwordEdit.setText("");
		this.validateCodeEdit.setText("");
	}

	final void noOp() {
	}

	@Override
	public void onInputComplete(int code) {
	}

	@Override
	public void goBack() {
		// Hides the keyboard first, so it is not left open once the parent has left the screen.
		hideKeyboard();
		super.goBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the register screen started in onClick. On RESULT_OK, data must carry
		// loginName and loginPwd, which are sent as given.
		if (requestCode == 0 && RESULT_OK == resultCode) {
			Logger.logMessage("注册返回登陆页面，自动发起登陆");
			String loginName = data.getStringExtra("loginName");
			String loginPwd = data.getStringExtra("loginPwd");
			startLogin(loginName, loginPwd);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this.loginButton) {
			// A login started from the button resets loginFlag to 0 before the fields are checked.
			this.loginFlag = 0;
			attemptLogin();
		} else if (v == this.registerButton) {
			Intent intent = new Intent(this, RegisterActivity.class);
			// The title id is stored in shared AppState before the register screen opens. Request
			// code 0 is the one onActivityResult checks for.
			AppState.backTitleResId = getResources().getIdentifier(
					"plugin_unionpay_LoginView_Title_text", "string",
					getPackageName());
			startActivityForResult(intent, 0);
		} else if (v == this.loginNameClearButton) {
			this.usernameEdit.setText("");
			// INVISIBLE, so the button keeps its layout space and the field does not shift.
			this.loginNameClearButton.setVisibility(View.INVISIBLE);
		} else if (v == this.passwordClearButton) {
			this.passwordEdit.setText("");
			this.passwordClearButton.setVisibility(View.INVISIBLE);
		} else if (v == this.validateCodeButton) {
			// Both captcha buttons move focus to the captcha field and then ask for a new image.
			this.validateCodeEdit.requestFocus();
			requestCaptcha();
		} else if (v == this.validateCodePromptButton) {
			this.validateCodeEdit.requestFocus();
			requestCaptcha();
		} else if (v == this.mobileClearButton) {
			this.validateCodeEdit.setText("");
			this.mobileClearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createHintPopup();

		// The layout must be set here, before bindViews looks up views in it.
		setContentView(R.layout.plugin_unionpay_activity_login);

		bindViews();
		ActivityStack.addActivity(this);
		instance = this;
		setTitleText("登    录");
		// Fetches a captcha right away, so the captcha area opens in its loading state.
		requestCaptcha();
	}

	@Override
	protected void onResume() {
		isForeground = true;
		// Cleared on every resume, before the parent's onResume runs.
		AppState.loginResumeFlag = false;
		super.onResume();
	}

	@Override
	protected void onStop() {
		isForeground = false;

		super.onStop();
	}

	/**
	 * Static and takes any Activity, whose layout must contain the forget-password button;
	 * otherwise findViewById returns null and setOnClickListener throws.
	 */
	static void setForgetPasswordListener(final Activity activity) {
		Button forgetPassword_btn = (Button) activity
				.findViewById(R.id.plugin_unionpay_LoginView_forgetPassword_btn);
		forgetPassword_btn.setOnClickListener(new OpenFindPasswordListener(
				activity));
	}
}
