/*
 * Lets the user replace the bound phone number on a form that shows the masked current number and
 * takes the login password, a new number and an SMS code. The code button first validates the new
 * number; it then greys out, hides itself behind a progress bar and starts a background request
 * carrying the number and message type "2". The confirm button shows a loading dialog and starts a
 * second background request, which is given this activity. Helper listeners and text watchers also
 * receive the activity, so they can use its package-visible views. The "fromWhere" extra holds a
 * string resource id that labels the back button and chooses whether to reopen the user page on
 * exit.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换手机号
 */
public class ChangeMobileActivity extends Activity implements View.OnClickListener, ActionListener
{
	String currentMobile;
	PasswordKeyboard encryptor;
	AlertDialog loadingDialog;
	/**
	 * A string resource id; onCreate sets it from the intent, and it is then used as the back
	 * button's text.
	 */
	private int fromWhere = 0;

	TextView macWarnText;
	EditText loginPwdEdit;
	EditText macEdit;

	private TextView currentMobileText;
	EditText newMobileEdit;
	private Button quitButton;
	private Button backButton;
	private TextView loginPwdWarnText;
	private ImageButton moreButton;

	TextView newMobileWarnText;
	/**
	 * Passed as the empty code argument when requesting an SMS code; other code can reach it
	 * through package access.
	 */
	String smsCode = "";

	private RelativeLayout topLayout;
	Button confirmButton;
	ProgressBar macProgress;
	ImageView loginPwdClearButton;
	private ImageView loginPwdWarnButton;
	ImageView newMobileClearButton;
	ImageView newMobileWarnButton;
	ImageView macClearButton;
	ImageView macWarnButton;
	RelativeLayout loginPwdWarnLayout;
	RelativeLayout newMobileWarnLayout;
	RelativeLayout macWarnLayout;
	RelativeLayout loginPwdLayout;

	RelativeLayout newMobileLayout;
	RelativeLayout macLayout;
	private Button macButton;

	List items = new ArrayList();

	/**
	 * Built with this activity, so messages posted from the background runnables are handled on
	 * the main thread.
	 */
	Handler handler = new ChangeMobileHandler(this);

	private ScrollView scrollView;

	public static void start(Context context, int fromWhere)
	{
		Intent intent = new Intent(context, ChangeMobileActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
	}

	@Override
	public void onInputComplete(int success)
	{

	}

	// "取验证码"
	private void startCountdown(String phone, String smsCode, Button button, String messageType)
	{

		// The button itself is passed to the runnable, so it stays hidden and disabled until
		// something re-enables it.
		button.setTextColor(Color.parseColor("#9babb7"));
		macProgress.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		button.setEnabled(false);
		new Thread(new GetMobileMacRequestRunnable(this, phone, smsCode, messageType, button))
			.start();
	}

	/**
	 * Returns true only when the trimmed text is non-blank and passes isMobileNumber. Otherwise it
	 * shows a dialog and returns false. Blank and malformed input use different refocus listeners.
	 */
	private boolean validateMobile(EditText editText)
	{
		if (ValidateUtils.isBlank(editText.getText().toString().trim()))
		{
			PluginUiUtils.showConfirmDialog(
				this,
				getString(getResources().getIdentifier(
					"plugin_unionpay_more_changemobile_tip_phone_empty", "string", getPackageName())),
				"",
				getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string",
					getPackageName())), getString(getResources().getIdentifier("plugin_unionpay_cancel", "string",
					getPackageName())), new PhoneInputRefocusListener(this), null, false);
		}
		else if (!ValidateUtils.isMobileNumber(editText.getText().toString().trim()))
		{
			PluginUiUtils
				.showConfirmDialog(
					this,
					getString(getResources().getIdentifier(
						"plugin_unionpay_more_changemobile_tip_phoneFormat_error", "string", getPackageName())),
					"",
					getString(getResources().getIdentifier("plugin_unionpay_more_changepwd_submit_result", "string",
						getPackageName())),
					getString(getResources().getIdentifier("plugin_unionpay_cancel", "string", getPackageName())),
					new PhoneInputRetryFocusListener(this), null, false);
		}
		else
		{
			return true;
		}
		return false;
	}

	private void setListeners()
	{

		// Every listener is this activity, so clicks are told apart in onClick by comparing view
		// identity.
		quitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		loginPwdClearButton.setOnClickListener(this);
		loginPwdWarnButton.setOnClickListener(this);
		newMobileClearButton.setOnClickListener(this);
		newMobileWarnButton.setOnClickListener(this);
		macButton.setOnClickListener(this);
		macClearButton.setOnClickListener(this);
		macWarnButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void submitChange()
	{
		// The dialog is shown before the request thread starts; the thread gets only this
		// activity, and it reads the form from the activity's fields.
		showLoadingDialog();
		new Thread(new ChangeMobileRequestRunnable(this)).start();
	}

	private void setTextWatchers()
	{
		// The password field gets its focus, touch and text-change listeners here, and the
		// new-number and code fields get text and focus listeners below.
		loginPwdEdit.setOnFocusChangeListener(new ChangeMobileInputFocusListener(this));

		loginPwdEdit.setOnTouchListener(new CardKeyboardTouchListener(this));

		loginPwdEdit.addTextChangedListener(new SubmitButtonStateWatcher(this));
		// 新手机号

		newMobileEdit.addTextChangedListener(new MobileNumberTextWatcher(this));

		newMobileEdit.setOnFocusChangeListener(new NewMobileFocusListener(this));
		macEdit.addTextChangedListener(new ChangeMobileTextWatcher(this));
		macEdit.setOnFocusChangeListener(new ChangeMobileMacFocusListener(this));
	}

	private void initViews()
	{
		// Created before any view lookup; the field stays package-visible for the listener
		// helpers.
		encryptor = new PasswordKeyboard();
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(true);

		quitButton = (Button) findViewById(getResources().getIdentifier("quitPayBtn", "id", getPackageName()));
		backButton = (Button) findViewById(getResources().getIdentifier(
			"plugin_unionpay_changemobile_backcenter_btn", "id", getPackageName()));
		moreButton = (ImageButton) findViewById(getResources().getIdentifier("allpageMoreBtn", "id", getPackageName()));
		topLayout = (RelativeLayout) findViewById(getResources().getIdentifier("changemobile_top_rl", "id",
			getPackageName()));
		currentMobileText = (TextView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_curmobile_tv", "id", getPackageName()));
		loginPwdEdit = (EditText) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_loginpwd_et", "id", getPackageName()));
		loginPwdClearButton = (ImageView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_loginpwddel_btn", "id", getPackageName()));
		loginPwdWarnButton = (ImageView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_loginpwdwarn_btn", "id", getPackageName()));
		loginPwdLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_loginpwd_rl", "id", getPackageName()));
		loginPwdWarnLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_loginpwd_Warn_rl", "id", getPackageName()));
		loginPwdWarnText = (TextView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_loginpwd_Warn_center", "id", getPackageName()));
		newMobileEdit = (EditText) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_newmobile_et", "id", getPackageName()));
		newMobileClearButton = (ImageView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_newmobiledel_btn", "id", getPackageName()));
		newMobileWarnButton = (ImageView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_newmobilewarn_btn", "id", getPackageName()));
		newMobileLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_newmobile_rl", "id", getPackageName()));
		newMobileWarnLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_newmobile_Warn_rl", "id", getPackageName()));
		newMobileWarnText = (TextView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_newmobile_Warn_center", "id", getPackageName()));

		macEdit = (EditText) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_mobileMac_et", "id", getPackageName()));
		macProgress = (ProgressBar) findViewById(getResources().getIdentifier("plugin_unionpay_changemobile_mac_pgb",
			"id", getPackageName()));

		macButton = (Button) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_mobileMac_btn", "id", getPackageName()));

		macClearButton = (ImageView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_mobileMacdel_btn", "id", getPackageName()));

		macWarnButton = (ImageView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_mobileMacwarn_btn", "id", getPackageName()));

		macLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_mobileMac_rl", "id", getPackageName()));

		macWarnLayout = (RelativeLayout) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_mobileMac_Warn_rl", "id", getPackageName()));

		macWarnText = (TextView) findViewById(getResources().getIdentifier(
			"plugin_unionpay_more_changemobile_mobileMac_Warn_center", "id", getPackageName()));

		confirmButton = (Button) findViewById(getResources().getIdentifier("btnConfirmChangeMobile", "id",
			getPackageName()));

		scrollView = (ScrollView) findViewById(getResources().getIdentifier("sv", "id", getPackageName()));

		// The scroll view's touch listener is also handed this activity.
		scrollView.setOnTouchListener(new ChangeMobileTouchListener(this));
	}

	private void showLoadingDialog()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		// The loading layout is looked up by name and replaces the dialog's content after show().
		loadingDialog.getWindow().setContentView(
			getResources().getIdentifier("plugin_unionpay_dialog_loading", "layout", getPackageName()));
	}

	/**
	 * Static and separate from the flag of the same name in CardManageActivity; it is true from
	 * onResume until onStop.
	 */
	static Boolean isResumed = false;

	// 判断页面各字段是否都不为空

	final boolean isFormFilled()
	{
		return ValidateUtils.isNotBlank(currentMobileText.getText().toString().trim())
			&& ValidateUtils.isNotBlank(loginPwdEdit.getText().toString().trim())
			&& ValidateUtils.isNotBlank(newMobileEdit.getText().toString().trim())
			&& ValidateUtils.isNotBlank(macEdit.getText().toString().trim());
	}

	@Override
	public void onClick(View v)
	{
		if (v == quitButton)
		{
			// The final argument differs from this file's other dialogs (true instead of false),
			// and both buttons get listeners bound to this activity.
			PluginUiUtils.showConfirmDialog(this, getString(getResources()
				.getIdentifier("plugin_unionpay_orderpay_exitpay_text", "string", getPackageName())), "",
				getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_ok", "string",
					getPackageName())),
				getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_cancel", "string",
					getPackageName())), new ChangeMobileSettingsDialogListener(this),
				new ChangeMobileEmptyDialogListener(this), true);
		}
		else if (v == backButton)
		{
			// Hides the soft keyboard through the focused view's window token, and skips this when
			// nothing has focus.
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View focused = getCurrentFocus();
			if (focused != null)
			{
				im.hideSoftInputFromWindow(focused.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// fromWhere is compared with the resource id of "op_user". When they match, the user
			// page is started again before this screen finishes.
			if (fromWhere == getResources().getIdentifier("op_user", "string", getPackageName()))
			{
				UserManagerActivity.start(this);
			}
			ActivityStack.finishActivity(getLocalClassName());
		}
		else if (v == moreButton)
		{
			MoreActivity.start(this,
				getResources().getIdentifier("plugin_unionpay_more_changemobile", "string", getPackageName()));
		}
		else if (v == newMobileWarnButton)
		{
			// The two warning panels are mutually exclusive: opening or closing one always hides
			// the other.
			macWarnLayout.setVisibility(View.GONE);
			if (newMobileWarnLayout.getVisibility() == View.VISIBLE)
			{
				newMobileWarnLayout.setVisibility(View.GONE);
			}
			else
			{
				newMobileWarnLayout.setVisibility(View.VISIBLE);
			}
		}
		else if (v == macWarnButton)
		{
			newMobileWarnLayout.setVisibility(View.GONE);
			if (macWarnLayout.getVisibility() == View.VISIBLE)
			{
				macWarnLayout.setVisibility(View.GONE);
			}
			else
			{
				macWarnLayout.setVisibility(View.VISIBLE);
			}

		}
		else if (v == confirmButton)
		{
			submitChange();
		}
		else if (v == macButton)
		{
			if (validateMobile(newMobileEdit))
			{
				// Message type "2" and an empty code are sent for this request; no countdown runs
				// unless validation passes.
				startCountdown(newMobileEdit.getText().toString().trim(), "", macButton, "2");
			}
			return;
		}
		else if (v == confirmButton)
		{
			submitChange();
			return;
		}
		else if (v == macClearButton)
		{
			// Hides the clear icon along with emptying the field.
			macClearButton.setVisibility(View.GONE);
			macEdit.setText("");
		}
		else if (v == newMobileClearButton)
		{
			newMobileClearButton.setVisibility(View.GONE);
			newMobileEdit.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.plugin_unionpay_activity_more_changemobile);
		ActivityStack.addActivity(this);
		initViews();
		setListeners();
		setTextWatchers();
		Intent intent = getIntent();
		fromWhere = intent.getIntExtra("fromWhere", getResources().getIdentifier("plugin_unionpay_more_title_text",
			"string", getPackageName()));
		// fromWhere must be a valid string resource id here; getText throws
		// Resources.NotFoundException for an unknown id such as 0.
		backButton.setText(getResources().getText(fromWhere));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			ActivityStack.finishActivity(getLocalClassName());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isResumed = true;

		// When EnvironmentConfig.enabled is set, the top bar with the quit and more buttons is
		// hidden.
		if (EnvironmentConfig.enabled)
		{
			topLayout.setVisibility(View.GONE);
		}
		else
		{
			topLayout.setVisibility(View.VISIBLE);
		}
		if (AppState.userInfo != null)
		{
			// Refreshed on every resume, so a number changed elsewhere shows up masked when the
			// user returns.
			currentMobileText.setText(ValidateUtils.maskPhone(AppState.userInfo.getMobileNumber()));
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		isResumed = false;
	}
}
