/*
 * Drives the user registration screen: it collects a username, a password typed on a custom
 * keyboard, a repeated password, a security question and answer, and an SMS code, then submits
 * them on a background thread. onCreate builds the UI in a fixed order (popups, content view, view
 * binding), then registers the activity with ActivityStack so it can be closed by name. Network
 * work runs in task objects that receive this activity and call back into its package-private
 * methods (showToast, onRegisterSuccess, showUserExistsDialog, clearInputs). The result starts as
 * RESULT_CANCELED and becomes RESULT_OK with the login name and password only through
 * onRegisterSuccess.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserRegisterEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.NetworkUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener, ActionListener {
	/**
	 * Static, so it is shared by all instances; set true in onResume and false in onStop.
	 */
	static Boolean resumed = false;
	UserRegisterEntity userEntity;
	EditText usernameInput;
	ImageView usernameClearButton;
	RelativeLayout usernameLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout repasswordLayout;
	private RelativeLayout securityAnswerLayout;
	private RelativeLayout mobileMacLayout;
	private ImageView passwordClearButton;
	private ImageView repasswordClearButton;
	private ImageView securityClearButton;
	private ImageView mobileMacClearButton;
	private ImageView secureQuestionIcon;
	private ImageView validateClearButton;
	EditText passwordInput;
	PasswordKeyboard passwordKeyboard;
	EditText repasswordInput;
	ProgressBar sendProgress;
	EditText mobileMacInput;
	EditText securityAnswerInput;
	Button secureQuestionButton;
	private Button registerButton;
	CheckBox agreeCheck;
	private TextView agreementText;

	EditText validateCodeInput;
	private ProgressBar validateProgress;
	int extraCode;
	String macValue;
	AlertDialog loadingDialog;
	private RelativeLayout rootLayout;
	private View contentView;
	private ScrollView scrollView;
	PopupWindow hintPopup;
	/**
	 * Id of the view the hint popup was last anchored to; static, so it outlives a single activity
	 * instance.
	 */
	private static int focusedId = 0;
	/**
	 * Toggled by showHint when the same anchor view is hit twice in a row.
	 */
	private Boolean hintVisible = true;
	int retryCount = 0;
	/**
	 * Set to 2 by onRegisterSuccess.
	 */
	private int state = 1;// 1初建
	List passwordList = new ArrayList();
	List cacheList = new ArrayList();
	List firstPasswordKeys = new ArrayList();
	List secondPasswordKeys = new ArrayList();
	private Boolean flag = false;
	Boolean pending = false;
	String selectedQuestion = "";
	private int questionClicks = 0;
	private String draftUsername = "";
	private String draftPassword = "";
	boolean busy = false;
	/**
	 * The handler is given this activity, so messages posted to it from the worker threads are
	 * handled against this screen.
	 */
	Handler handler = new RegisterHandler(this);
	/**
	 * Filled by onInputComplete from the password keyboard and checked in submitRegister.
	 */
	private int passwordStrength = 0;
	Button mobileMacButton;
	String respCode;
	int usernameErrorRes;
	int activeKeyboardField;

	/**
	 * Returns early for a zero resource id or a null anchor. The popup content is inflated only if
	 * the popup has none; otherwise its existing text view is reused. The x offset shifts the
	 * popup left by the width set in initPopups, minus 45, so it sits to the left of the anchor.
	 */
	private void showHint(View view, PopupWindow hintPopupWindow, int hintStringId, int xOffset) {
		if (hintStringId == 0 || "".equals(hintStringId) || view == null)
			return;
		// Hitting the same anchor again flips visibility; a different anchor always shows the
		// hint.
		if (focusedId == view.getId()) {
			hideHint();
			hintVisible = !hintVisible;
		} else {
			hideHint();
			hintVisible = true;
		}
		focusedId = view.getId();

		if (hintPopupWindow.getContentView() == null && hintVisible) {
			View contentView = View.inflate(this, getResources().getIdentifier("plugin_unionpay_pop_hint", "layout", this.getPackageName()), null);
			contentView.setFocusable(false);
			hintPopupWindow.setContentView(contentView);
			hintPopupWindow.setOutsideTouchable(true);
			hintPopupWindow.setFocusable(false);
			hintPopupWindow.setTouchable(false);
			final TextView messageText = (TextView) contentView.findViewById(getResources().getIdentifier("popupWindow_hint_displaycontent_tv", "id", this.getPackageName()));
			messageText.setText(hintStringId);
			hintPopupWindow.showAsDropDown(view, -PluginUiUtils.dipToPx(this, 160) + 45, 0);
		} else if (hintVisible) {
			final TextView messageText = (TextView) hintPopupWindow.getContentView().findViewById(getResources().getIdentifier("popupWindow_hint_displaycontent_tv", "id", this.getPackageName()));
			messageText.setText(hintStringId);
			hintPopupWindow.showAsDropDown(view, -PluginUiUtils.dipToPx(this, 160) + 45, 0);
		}
	}

	/**
	 * Runs the SMS-code request off the UI thread; the button goes with it so the task can act on
	 * the button that onClick disabled and hid.
	 */
	private void sendMobileMac(String username, Button btn, String who) {
		new Thread(new MobileMacRequestTask(this, username, who, btn)).start();
	}

	void showToast(String message) {
		UiUtils.showToast(this, message);
	}

	/**
	 * Trims the username, then starts the user-exists check on a worker thread together with the
	 * SMS value.
	 */
	void sendRegister(String macValue) {
		String username = usernameInput.getEditableText().toString().trim();
		new Thread(new CheckUserExistTask(this, username, macValue)).start();
	}

	final void showToastRes(int resId) {
		UiUtils.showShortToastRes(this, resId);
	}

	/**
	 * Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span runs from index 1 to length minus 1,
	 * covering every character except the first and last. For this 6-character string, that is
	 * indices 1 to 5.
	 */
	public static SpannableString buildAgreementText() {
		SpannableString spannableString = new SpannableString("<阅读协议>");
		final NoOpClickableSpan clickSpan = new NoOpClickableSpan();
		spannableString.setSpan(clickSpan, 1, spannableString.length() - 1, 17);
		return spannableString;
	}

	/**
	 * The hint popup is not focusable and not touchable, so showing it does not take focus or
	 * touches from the input fields under it.
	 */
	private void initPopups() {
		View hintContentView = View.inflate(this, R.layout.plugin_unionpay_pop_hint, null);
		hintContentView.setFocusable(false);
		hintPopup = new PopupWindow(hintContentView, PluginUiUtils.dipToPx(this, 160), LayoutParams.WRAP_CONTENT);
		hintPopup.setOutsideTouchable(true);
		hintPopup.setFocusable(false);
		hintPopup.setTouchable(false);

		// The inflated question list view is not stored anywhere; the security question is chosen
		// through showQuestionDialog instead.
		View questionContentView = View.inflate(this, R.layout.plugin_unionpay_pop_list, null);
		questionContentView.setFocusable(true);
	}

	/**
	 * Must run before bindViews, which looks up every widget in contentView.
	 */
	private void initContentView() {
		contentView = View.inflate(this, R.layout.plugin_unionpay_activity_register, null);
		rootLayout = (RelativeLayout) contentView.findViewById(R.id.plugin_unionpay_register_layout);
		// This dialog is reused by showLoading, which creates a new one only if this field is
		// null.
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(true);
	}

	private void bindViews() {
		// Resets the state to 1.
		state = 1;// initial
		// The keyboard is created here, before bindInputListeners attaches it to the password
		// field.
		passwordKeyboard = new PasswordKeyboard();

		dialogBuilder = new AlertDialog.Builder(this);
		mobileMacButton = (Button) contentView.findViewById(R.id.plugin_unionpay_Register_mobileMac_btn);
		registerButton = (Button) contentView.findViewById(R.id.plugin_unionpay_Register_register_btn);
		secureQuestionButton = (Button) contentView.findViewById(R.id.plugin_unionpay_RegisterView_secureQuestion_btn);

		// Ids resolved with getIdentifier are looked up by name at run time. If no resource has
		// that name, the id is 0.
		sendProgress = (ProgressBar) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_register_mac_pgb", "id", this.getPackageName()));

		usernameInput = (EditText) contentView.findViewById(R.id.plugin_unionpay_Register_inputUsername_et);
		passwordInput = (EditText) contentView.findViewById(R.id.plugin_unionpay_Register_inputPassword_et);
		repasswordInput = (EditText) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_reputPassword_et", "id", this.getPackageName()));
		securityAnswerInput = (EditText) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_SecurityAnswer_et", "id", this.getPackageName()));
		mobileMacInput = (EditText) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_mobileMac_et", "id", this.getPackageName()));
		agreeCheck = (CheckBox) contentView.findViewById(getResources().getIdentifier("cbdeal", "id", this.getPackageName()));

		agreementText = (TextView) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_deal_tvd", "id", this.getPackageName()));
		agreementText.setText(buildAgreementText());

		usernameClearButton = (ImageView) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_loginNamedel_btn", "id", this.getPackageName()));
		passwordClearButton = (ImageView) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_passworddel_btn", "id", this.getPackageName()));
		repasswordClearButton = (ImageView) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_reputPassworddel_btn", "id", this.getPackageName()));
		securityClearButton = (ImageView) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_SecurityAnswerdel_btn", "id", this.getPackageName()));
		mobileMacClearButton = (ImageView) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_mobileMacdel_btn", "id", this.getPackageName()));
		secureQuestionIcon = (ImageView) contentView.findViewById(getResources().getIdentifier("secureQuestion_iv", "id", this.getPackageName()));

		usernameLayout = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_inputUsername_rl", "id", this.getPackageName()));
		passwordLayout = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_inputPassword_rl", "id", this.getPackageName()));
		repasswordLayout = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_reputPassword_rl", "id", this.getPackageName()));
		securityAnswerLayout = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_SecurityAnswer_rl", "id", this.getPackageName()));
		mobileMacLayout = (RelativeLayout) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_mobileMac_rl", "id", this.getPackageName()));
		validateCodeInput = (EditText) contentView.findViewById(R.id.plugin_unionpay_Register_validateCode_et);
		validateClearButton = (ImageView) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_MobileMacdel_btn", "id", this.getPackageName()));

		validateProgress = (ProgressBar) contentView.findViewById(getResources().getIdentifier("plugin_unionpay_Register_yzm_Pb", "id", this.getPackageName()));

		scrollView = (ScrollView) contentView.findViewById(getResources().getIdentifier("sv", "id", this.getPackageName()));
		// Touching the scroll area goes through RegisterPopupTouchListener.
		scrollView.setOnTouchListener(new RegisterPopupTouchListener(this));

		mobileMacButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		secureQuestionButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		usernameClearButton.setOnClickListener(this);
		passwordClearButton.setOnClickListener(this);
		repasswordClearButton.setOnClickListener(this);
		securityClearButton.setOnClickListener(this);
		mobileMacClearButton.setOnClickListener(this);
		secureQuestionIcon.setOnClickListener(this);
		validateClearButton.setOnClickListener(this);
		// Listeners are attached before fillPhoneNumber, so the prefilled number passes through
		// the username text watcher.
		bindInputListeners();
		fillPhoneNumber();
	}

	/**
	 * Passing -1, which equals RESULT_OK, makes setResultData return the login name and password.
	 * This needs userEntity to be set before this call.
	 */
	final void onRegisterSuccess() {
		state = 2;
		setResultData(-1);
		Toast.makeText(this, "注册成功!", Toast.LENGTH_LONG).show();
		ActivityStack.finishActivity(getLocalClassName());
	}

	private void bindInputListeners() {
		usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
		usernameInput.setOnFocusChangeListener(new RegisterUsernameFocusListener(this));
		// The same helper is used for each field that has a clear icon.
		OrderTransactionActivity.bindClearButton(passwordInput, passwordClearButton);
		passwordKeyboard.bindPasswordField(this, passwordInput);
		passwordInput.setOnTouchListener(new RegisterPasswordTouchListener(this));
		OrderTransactionActivity.bindClearButton(repasswordInput, repasswordClearButton);
		// The repeat-password field uses its own touch listener, separate from the first password
		// field.
		repasswordInput.setOnTouchListener(new RePasswordTouchListener(this));
		OrderTransactionActivity.bindClearButton(securityAnswerInput, securityClearButton);
		securityAnswerInput.setOnClickListener(new HideKeyboardClickListener(this));
		OrderTransactionActivity.bindClearButton(mobileMacInput, mobileMacClearButton);
		OrderTransactionActivity.bindClearButton(validateCodeInput, validateClearButton);

	}

	/**
	 * The checks run in a fixed order with short-circuit &&, so later checks run only when earlier
	 * ones pass: username, SMS code, password, repeated password format, match between the two
	 * keyboard key lists, then strength. After that it checks the answer length, the agreement box
	 * and that a question was chosen. Only then does it show the loading dialog and start
	 * UserRegisterTask.
	 */
	private void submitRegister() {
		final String username = usernameInput.getEditableText().toString();
		// The joined strings returned by these two calls are not used here.
		passwordKeyboard.joinList(firstPasswordKeys);
		passwordKeyboard.joinList(secondPasswordKeys);

		final String macCode = mobileMacInput.getEditableText().toString().trim();
		final String answer = securityAnswerInput.getEditableText().toString().trim();
		final String code = validateCodeInput.getEditableText().toString().trim();
		if (InputValidator.checkRegisterUsername(usernameInput)
				&& InputValidator.checkCode(mobileMacInput)
				&& InputValidator.checkNewPassword(passwordInput)
				&& InputValidator.checkNewPasswordFormat(repasswordInput)
				&& InputValidator.checkPasswordsMatch(passwordKeyboard, firstPasswordKeys, secondPasswordKeys, passwordInput)
				&& InputValidator.checkPasswordStrength(passwordInput, passwordStrength)) {
			// The answer's length is checked with the same length rule ValidateUtils uses for
			// cards.
			if (ValidateUtils.isCardLengthInvalid(answer.length())) {
				showToastRes(getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_SecureAnswer", "string", getPackageName()));
				securityAnswerInput.requestFocus();
				return;
			} else if (!agreeCheck.isChecked()) {
				showToastRes(getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_deal", "string", getPackageName()));
				agreeCheck.requestFocus();
			} else if ("".equals(selectedQuestion)) {
				showToastRes(getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_SecureQuestions", "string", getPackageName()));
				secureQuestionButton.requestFocus();
				return;
			} else {
				showLoading();
				new Thread(new UserRegisterTask(this, username, macCode, selectedQuestion, answer)).start();
			}
		}
	}

	private AlertDialog.Builder dialogBuilder;
	private List questionOptions;
	private Boolean needCustomOption;

	/**
	 * When AppState has a list, questionOptions refers to that same list, so the append below also
	 * changes AppState.securityQuestions.
	 */
	private void showQuestionDialog() {
		if (AppState.securityQuestions == null) {
			questionOptions = new ArrayList();
		} else {
			questionOptions = AppState.securityQuestions;
		}
		needCustomOption = false;
		// After the loop, the flag reflects only the last entry. It is true when the last option
		// differs from the custom-question prompt. So once the prompt has been appended it stays
		// last, and later openings do not add it again. An empty list leaves the flag false.
		for (int i = 0; i < questionOptions.size(); i++) {
			if (getResources().getText(R.string.plugin_unionpay_prompt_customQuestion_message).equals(questionOptions.get(i))) {
				needCustomOption = false;
			} else {
				needCustomOption = true;
			}
		}
		if (needCustomOption) {
			questionOptions.add((String) getResources().getText(getResources().getIdentifier("plugin_unionpay_prompt_customQuestion_message", "string", this.getPackageName())));
		}
		// The options are copied into an array because AlertDialog.setItems takes a CharSequence
		// array; the same array goes to the click listener so it can map a position back to its
		// text.
		final CharSequence[] questionTexts = (CharSequence[]) questionOptions.toArray(new CharSequence[questionOptions.size()]);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCustomTitle(View.inflate(this, R.layout.plugin_unionpay_dialog_popwidow_question_title, null));
		dialogBuilder.setNegativeButton("取消", new RegisterCancelListener(this));
		dialogBuilder.setItems(questionTexts, new QuestionOptionClickListener(this, questionTexts));
		dialogBuilder.create().show();
	}

	/**
	 * Builds a dialog for typing a custom question, with a clear icon that follows the text and
	 * its focus. The confirm listener receives the input and the dialog.
	 */
	final void showCustomQuestionDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.plugin_unionpay_dialog_popwidow_question, null);

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView(dialogView);
		final TextView titleText = (TextView) dialogView.findViewById(getResources().getIdentifier("pop_title", "id", this.getPackageName()));
		titleText.setText(getResources().getText(getResources().getIdentifier("plugin_unionpay_prompt_customQuestion_message", "string", this.getPackageName())));
		final EditText customQuestionInput = (EditText) dialogView.findViewById(getResources().getIdentifier("pop_question", "id", this.getPackageName()));
		final ImageView clearButton = (ImageView) dialogView.findViewById(getResources().getIdentifier("plugin_unionpay_pop_questiondel_btn", "id", this.getPackageName()));
		customQuestionInput.addTextChangedListener(new ClearIconTextWatcher(this, clearButton));
		customQuestionInput.setOnFocusChangeListener(new RegisterQuestionClearFocusListener(this, clearButton));
		clearButton.setOnClickListener(new RegisterQuestionClearClickListener(this, customQuestionInput, clearButton));
		final Button confirmButton = (Button) dialogView.findViewById(getResources().getIdentifier("pop_sure", "id", this.getPackageName()));
		final Button cancelButton = (Button) dialogView.findViewById(getResources().getIdentifier("pop_stop", "id", this.getPackageName()));
		// The button listeners are attached after show(); the views were already found in
		// dialogView before showing.
		dialog.show();
		confirmButton.setOnClickListener(new ConfirmInputClickListener(this, customQuestionInput, dialog));
		cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
	}

	/**
	 * Clears five fields; the validate-code field and the chosen question are left as they are.
	 */
	final void clearInputs() {
		usernameInput.setText("");
		passwordInput.setText("");
		repasswordInput.setText("");
		securityAnswerInput.setText("");
		mobileMacInput.setText("");
	}

	final void showUserExistsDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(getResources().getIdentifier("plugin_unionpay_RegisterView_prompt_checkUserExist_noresult2", "string", this.getPackageName()));
		dialogBuilder.setPositiveButton(getResources().getIdentifier("plugin_unionpay_prompt_LoginName_confirm", "string", this.getPackageName()), new UserExistsDialogListener(this));
		dialogBuilder.show();
	}

	/**
	 * Does nothing when the popup was never created or is already hidden.
	 */
	final void hideHint() {
		if (hintPopup != null)
			if (hintPopup.isShowing()) {
				hintPopup.dismiss();
			}
	}

	/**
	 * The dialog is recreated only if the field is null. It is shown only if it is not already
	 * showing.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// The loading layout is put on the window after show(), replacing the default dialog
		// layout.
		loadingDialog.getWindow().setContentView(getResources().getIdentifier("plugin_unionpay_dialog_loading", "layout", this.getPackageName()));
	}

	/**
	 * Prefills the username with the device's number when NetworkUtil returns one, and moves the
	 * cursor to the end.
	 */
	private void fillPhoneNumber() {
		String number = NetworkUtil.getPhoneNumber(this);
		if (number != null) {
			usernameInput.setText(number);
			usernameInput.setSelection(usernameInput.getText().length());
		}
	}

	/**
	 * ActionListener callback from the password keyboard; the strength is stored for
	 * submitRegister to check.
	 */
	@Override
	public void onInputComplete(int strength) {
		this.passwordStrength = strength;
	}

	/**
	 * For RESULT_OK it attaches the login name from userEntity and the password joined from
	 * passwordList. Any other code sets only the result code.
	 */
	public void setResultData(int resultCode) {
		if (resultCode == RESULT_OK) {
			Intent data = new Intent();
			data.putExtra("loginName", userEntity.getLoginName());
			data.putExtra("loginPwd", passwordKeyboard.joinList(passwordList));
			setResult(resultCode, data);
		} else {
			setResult(resultCode);
		}

	}

	/**
	 * Runs DelayedHideKeyboardTask on its own thread.
	 */
	protected void delayHideKeyboard() {
		new Thread(new DelayedHideKeyboardTask(this)).start();
	}

	@Override
	public void goBack() {
		ActivityStack.finishActivity(getLocalClassName());
	}

	@Override
	public void onClick(View v) {
		// While the SMS request runs, the send button is disabled and hidden and the progress bar
		// is shown in its place. The username must pass validation first.
		if (v == mobileMacButton) {
			final String username = usernameInput.getEditableText().toString().trim();
			if (InputValidator.checkRegisterUsername(usernameInput)) {
				mobileMacButton.setEnabled(false);
				mobileMacButton.setVisibility(View.GONE);
				sendProgress.setVisibility(View.VISIBLE);
				sendMobileMac(username, mobileMacButton, "1");
				mobileMacInput.requestFocus();
			}
		} else if (v == registerButton) {
			// Hides the soft keyboard of the focused view before validating, so toasts and the
			// loading dialog are not covered.
			final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			submitRegister();

		} else if (v == secureQuestionButton) {
			hideHint();
			showQuestionDialog();
		} else if (v == usernameClearButton) {
			usernameInput.setText("");
			usernameClearButton.setVisibility(View.GONE);
		} else if (v == passwordClearButton) {
			passwordInput.setText("");
			passwordClearButton.setVisibility(View.GONE);
		} else if (v == repasswordClearButton) {
			repasswordInput.setText("");
			repasswordClearButton.setVisibility(View.GONE);
		} else if (v == securityClearButton) {
			securityAnswerInput.setText("");
			securityClearButton.setVisibility(View.GONE);
		} else if (v == agreementText) {
			startActivity(new Intent(this, DealActivity.class));
		} else if (v == secureQuestionIcon) {
			// The click count decides the action: odd counts show the hint, even counts hide it.
			// For example, the first click (1) shows it and the second (2) hides it.
			questionClicks++;
			if (questionClicks % 2 == 0)
				hideHint();
			else
				showHint(secureQuestionIcon, hintPopup, getResources().getIdentifier("plugin_unionpay_RegisterView_SecureQuestion_warn", "string", this.getPackageName()), secureQuestionIcon.getLeft());
		} else if (v == mobileMacClearButton) {
			mobileMacInput.setText("");
			// This clear icon becomes INVISIBLE rather than GONE, so it keeps its layout space.
			mobileMacClearButton.setVisibility(View.INVISIBLE);
		} else if (v == validateClearButton) {
			validateCodeInput.setText("");
			validateClearButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets a cancelled result first, so leaving the screen without registering reports
		// RESULT_CANCELED. This path does not touch userEntity.
		setResultData(RESULT_CANCELED);
		setTitleText("注    册");
		initPopups();
		initContentView();
		bindViews();
		// The view tree is fully bound before it is attached as the content.
		setContentView(contentView);
		// Registering the activity here lets ActivityStack.finishActivity close it by class name.
		ActivityStack.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through ActivityStack, and repeated key events are ignored. Every key is
		// consumed because true is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityStack.finishActivity(getLocalClassName());
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dropping the options makes the next showQuestionDialog rebuild them from AppState.
		questionOptions = null;
		needCustomOption = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
	}

}
