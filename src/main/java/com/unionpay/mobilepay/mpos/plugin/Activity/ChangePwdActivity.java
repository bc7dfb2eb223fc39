/*
 * Lets a signed-in user change their password by filling in the current password, a new password,
 * its confirmation and an SMS code sent to the mobile number shown masked on screen. onCreate
 * loads the layout, finds the views, and only then attaches the click, focus, touch and text
 * listeners, each of which is handed the activity itself. The confirm button runs a chain of input
 * checks and, only if every one passes, shows a loading dialog and starts a background query
 * thread. The code button starts a separate thread to request the SMS. A count arrives through
 * onInputComplete and is later fed to the password-strength check.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangePwdActivity extends BaseTitleActivity implements
		View.OnClickListener, ActionListener {
	ImageView currentPwdClearBtn;
	EditText newPwdEdit;
	ImageView newPwdClearBtn;
	EditText confirmPwdEdit;
	ImageView confirmPwdClearBtn;
	EditText mobileMacEdit;
	ImageView mobileMacClearBtn;
	EditText currentPwdEdit;
	TextView mobileTextView;
	ProgressBar macProgressBar;
	RelativeLayout mobileMacLayout;
	/**
	 * Created in initViews and passed, with pwdList and pwdListX, to the match check, so initViews
	 * must run before any submit.
	 */
	PasswordKeyboard cryptor;
	String titleText;
	AlertDialog loadingDialog;
	String text = "";
	String phoneNumber;
	List keyListT = new ArrayList();
	List keyListU = new ArrayList();
	List keyListV = new ArrayList();
	List pwdList = new ArrayList();
	List pwdListX = new ArrayList();
	/**
	 * Stays -1 until onInputComplete first fires.
	 */
	private int checkTimes = -1;
	private Button confirmButton;
	private Button mobileMacButton;
	private int fromWhere = 0;
	/**
	 * Built when the activity is constructed, with a reference to this activity.
	 */
	Handler handler = new ChangePwdHandler(this);
	private ScrollView scrollView;
	/**
	 * Static, so every instance shares it; it is true from onResume until onStop.
	 */
	static Boolean isVisible = false;
	/**
	 * Passed to the strength check on submit; it is still 0 if onInputComplete has not yet fired.
	 */
	private int checkCount = 0;

	/**
	 * The extra is read back in onCreate into fromWhere.
	 */
	public static void start(Context context, int fromWhere) {
		Intent intent = new Intent(context, ChangePwdActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
	}

	/**
	 * The send button is hidden and disabled while the progress bar shows, so the request cannot
	 * be fired twice. The runnable is handed the button.
	 */
	private void requestSms(String phone, String code,
                            Button button, String token) {
		this.macProgressBar.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		button.setEnabled(false);
		new Thread(new SendSmsRunnable(this, phone, code,
				token, button)).start();
	}

	/**
	 * The && chain short-circuits, so the checks run in this order and stop at the first failure;
	 * the loading dialog and the query thread start only when all six pass.
	 */
	private void checkAndSubmit() {
		if (InputValidator.isUsePasswordValid(this.currentPwdEdit)
				&& InputValidator.checkNewPassword(this.newPwdEdit)
				&& InputValidator.checkNewPasswordFormat(this.confirmPwdEdit)
				&& InputValidator.checkPasswordsMatch(this.cryptor,
						this.pwdList, this.pwdListX, this.newPwdEdit)
				&& InputValidator.checkPasswordStrength(this.newPwdEdit,
						this.checkCount)
				&& InputValidator.checkCode(this.mobileMacEdit)) {
			showLoading();
			new Thread(new ChangePwdQueryRunnable(this)).start();
		}
	}

	/**
	 * Touch listeners go on the three password fields; the code field instead gets a text watcher
	 * and a focus listener.
	 */
	private void setFocusListeners() {
		this.currentPwdEdit
				.setOnFocusChangeListener(new ClearFieldFocusListener(this));
		this.currentPwdEdit
				.setOnTouchListener(new ClearFieldTouchListener(this));
		this.newPwdEdit
				.setOnFocusChangeListener(new ConfirmFieldFocusListener(this));
		this.newPwdEdit.setOnTouchListener(new PasswordTouchListener(this));
		this.confirmPwdEdit
				.setOnFocusChangeListener(new RePasswordFocusListener(this));
		this.confirmPwdEdit
				.setOnTouchListener(new RePasswordTouchListener(this));
		this.mobileMacEdit.addTextChangedListener(new ChangePwdTextWatcher(
				this));
		this.mobileMacEdit
				.setOnFocusChangeListener(new NewPwdFocusListener(this));
	}

	private void setClickListeners() {
		this.currentPwdClearBtn.setOnClickListener(this);
		this.newPwdClearBtn.setOnClickListener(this);
		this.confirmPwdClearBtn.setOnClickListener(this);
		this.mobileMacButton.setOnClickListener(this);
		this.mobileMacClearBtn.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	/**
	 * Must run after setContentView, since findViewById only finds views in the loaded layout.
	 * Most ids are resolved by name through getIdentifier at runtime, so the layout must define
	 * every name, or the view comes back null and the later listener call throws; newPwdEdit alone
	 * uses the generated R.id constant.
	 */
	private void initViews() {
		this.loadingDialog = new android.app.AlertDialog.Builder(this).create();
		this.loadingDialog.setCancelable(true);
		this.cryptor = new PasswordKeyboard();
		this.currentPwdEdit = ((EditText) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_currentpwd_et", "id",
						getPackageName())));
		this.currentPwdClearBtn = ((ImageView) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_currentpwddel_btn",
						"id", getPackageName())));
		this.newPwdEdit = ((EditText) findViewById(R.id.plugin_unionpay_more_changepwd_newpwd_et));
		this.newPwdClearBtn = ((ImageView) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_newpwddel_btn", "id",
						getPackageName())));
		this.confirmPwdEdit = ((EditText) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_confirmpwd_et", "id",
						getPackageName())));
		this.confirmPwdClearBtn = ((ImageView) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_confirmpwddel_btn",
						"id", getPackageName())));
		this.mobileTextView = ((TextView) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_changepwd_mobile_tv",
						"id", getPackageName())));
		this.mobileMacEdit = ((EditText) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_mobileMac_et", "id",
						getPackageName())));
		this.macProgressBar = ((ProgressBar) findViewById(getResources()
				.getIdentifier("plugin_unionpay_changepwd_mac_pgb", "id",
						getPackageName())));
		this.mobileMacButton = ((Button) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_mobileMac_btn", "id",
						getPackageName())));
		this.mobileMacClearBtn = ((ImageView) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_mobileMacdel_btn",
						"id", getPackageName())));
		this.mobileMacLayout = ((RelativeLayout) findViewById(getResources()
				.getIdentifier(
						"plugin_unionpay_more_changepwd_mobileMac_rl", "id",
						getPackageName())));
		this.confirmButton = ((Button) findViewById(getResources()
				.getIdentifier("btnConfirmChangepwd", "id", getPackageName())));
		this.scrollView = ((ScrollView) findViewById(getResources()
				.getIdentifier("sv", "id", getPackageName())));
		this.scrollView.setOnTouchListener(new NoOpTouchListener(this));
	}

	/**
	 * The dialog is shown before its window content is swapped for the loading layout; a repeat
	 * call skips show but sets the content again. The null branch rebuilds the dialog if initViews
	 * has not run.
	 */
	private void showLoading() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new android.app.AlertDialog.Builder(this)
					.create();
			this.loadingDialog.setCancelable(true);
		}
		if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing())) {
			this.loadingDialog.show();
		}
		this.loadingDialog.getWindow().setContentView(
				getResources().getIdentifier("plugin_unionpay_dialog_loading",
						"layout", getPackageName()));
	}

	@Override
	public void onInputComplete(int checkTimes) {
		this.checkTimes = checkTimes;
		LogUtil.log("###################mCheckTimes=" + this.checkTimes);
		this.checkCount = checkTimes;
	}

	@Override
	public void onClick(View v) {
		if (v == this.confirmButton) {
			checkAndSubmit();
		} else if (v == this.mobileMacClearBtn) {
			this.mobileMacClearBtn.setVisibility(View.GONE);
			this.mobileMacEdit.setText("");
		} else if (v == this.mobileMacButton) {
			// As in onResume, getMobileNumber is called only when AppState.userInfo is set.
			if (AppState.userInfo != null) {
				requestSms(
						AppState.userInfo.getMobileNumber(),
						"",
						this.mobileMacButton,
						"7");
			}

		} else if (v == this.confirmPwdClearBtn) {
			this.confirmPwdClearBtn.setVisibility(View.GONE);
			this.confirmPwdEdit.setText("");
		} else if (v == this.newPwdClearBtn) {
			this.newPwdClearBtn.setVisibility(View.GONE);
			this.newPwdEdit.setText("");
		} else {
			if (v == this.currentPwdClearBtn) {
				this.currentPwdClearBtn.setVisibility(View.GONE);
				this.currentPwdEdit.setText("");
			} else {
				return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitleText("修改密码");
		setContentView(R.layout.plugin_unionpay_activity_more_changepwd);
		ActivityStack.addActivity(this);
		initViews();
		setClickListeners();
		setFocusListeners();
		// With no extra present, fromWhere falls back to the integer id looked up for the title
		// string resource, not to 0.
		this.fromWhere = getIntent().getIntExtra("fromWhere", getResources().getIdentifier(
				"plugin_unionpay_more_title_text", "string", getPackageName()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring repeat count 0 unregisters only once while the key
		// is held. The event still goes to super, so normal back handling continues.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			ActivityStack.finishActivity(getLocalClassName());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		// userInfo may be null here, and the masked number is shown only when it is set.
		if (AppState.userInfo != null) {
			this.mobileTextView.setText(ValidateUtils
					.maskPhone(AppState.userInfo.getMobileNumber()));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Because the flag is cleared on stop rather than on pause, it stays true while the screen
		// is only partly covered.
		isVisible = false;
	}
}
