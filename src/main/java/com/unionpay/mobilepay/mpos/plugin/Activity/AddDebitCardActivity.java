/*
 * Drives the screen that finishes binding a debit card. The card entity arrives as the "entity"
 * extra, and the user enters a phone number, an SMS code and a card password. Worker threads do
 * the network calls: BindCardTask requests the code and QueryCardTask submits the bind.
 * handleBindResponse parses a bind reply into the shared AppState.bindResult and then either opens
 * the success screen or shows an error dialog. The return button and the Back key branch on
 * EnvironmentConfig.enabled, the entity's order-transaction flag and AppState.comeFrom.
 * bindCardEntity is only read from the intent in onResume, so every handler that uses it depends
 * on onResume having run.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.main.BaseTitleActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.Entity.LeadBindCardEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.parser.BindCardRequest;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the seven views wired in setClickListeners, and onClick
 * tells them apart by reference.
 */
public class AddDebitCardActivity extends BaseTitleActivity implements
		View.OnClickListener, ActionListener {
	private ScrollView scrollView;
	private Button confirmButton;
	private Button returnButton;
	private TextView cardInfoText;
	private Button quitButton;
	private ImageButton moreButton;
	private Button macButton;
	ImageView macClearIcon;
	ImageView mobileClearIcon;
	LeadBindCardEntity bindCardEntity;
	EditText pwEdit;
	PasswordKeyboard encryptHelper;
	EditText macEdit;
	/**
	 * handleBindResponse checks this alongside the current response code, and a stored "5309" here
	 * also sends the user to re-login.
	 */
	String lastRespCode;
	EditText mobileEdit;
	private RelativeLayout topLayout;
	private RelativeLayout mobileLayout;
	private RelativeLayout macLayout;
	private RelativeLayout cardPwdLayout;
	/**
	 * Loading dialog, first built in initViews and rebuilt by showLoadingDialog only if the field
	 * is null.
	 */
	AlertDialog alertDialog;
	ProgressBar progressBar;
	private final int modeBind = 1;
	private final int modeUnbind = 2;
	String pendingMessage = "";
	List resultList = new ArrayList();
	Handler handler = new MobileMacHandler(this);

	/**
	 * Stores the entity under the key "entity", which onResume reads back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, LeadBindCardEntity entity) {
		Intent intent = new Intent(context, AddDebitCardActivity.class);
		intent.putExtra("entity", entity);
		context.startActivity(intent);
	}

	/**
	 * Parses the raw reply text held in holder into the shared AppState.bindResult and branches on
	 * its response code in a fixed order. "0000" succeeds. Otherwise
	 * PluginUiUtils.handleSpecialErrorCode gets the first chance and ends handling if it returns
	 * true. Next, "5309" in either the current or the last stored code opens re-login. "3010"
	 * shows a fixed localized message, and any other code shows the server's description.
	 */
	void handleBindResponse(ValueHolder holder) {
		AppState.bindResult = new BindCardRequest()
				.parse((String) holder.getValue());
		String respCode = AppState.bindResult.getRespCode();
		if ("0000".equals(respCode)) {
			UiUtils.showToast(this, "银行卡添加成功");
			// Empties the PIN field before leaving, and copies the trimmed phone typed here into
			// the entity that the success screen receives.
			pwEdit.setText("");
			bindCardEntity.setBindPanPhoneNum(mobileEdit.getText().toString()
					.trim());
			// The success screen shows the bound card and its phone from bindEntity.
			startActivity(new Intent(this, AddCardSucActivity.class).putExtra("bindEntity", bindCardEntity));
			// Asks ActivityStack to finish both this screen and AddCardActivity by class name.
			ActivityStack.finishActivity(getLocalClassName());
			ActivityStack.finishActivity(AddCardActivity.class.getName());
		} else {
			if (PluginUiUtils.handleSpecialErrorCode(respCode, this)) {
				return;
			}
			if ("5309".equals(respCode)) {
				PluginUiUtils.openReLoginActivity(this);
				// Sets the shared reLoginState to 1 after opening re-login, and the lastRespCode
				// branch below does the same.
				AppState.reLoginState = 1;
				return;
			}
			if ("5309".equals(this.lastRespCode)) {
				PluginUiUtils.openReLoginActivity(this);
				AppState.reLoginState = 1;
				return;
			}
			if ("3010".equals(respCode)) {
				// Uses a localized string instead of the server's respDesc. Its confirm listener
				// is ClearPanClickListener rather than the ClearDebitPinDialogListener used for
				// other failures.
				PluginUiUtils.showConfirmDialog(
						this,
						getString(getResources().getIdentifier(
								"plugin_unionpay_RegisterView_prompt_MobileMac_VerifyWrong",
								"string", getPackageName())), "",
						getString(getResources().getIdentifier(
								"plugin_unionpay_more_changepwd_submit_result",
								"string", getPackageName())), "",
						new ClearPanClickListener(this), null, false);
			} else {
				// Shows respDesc from the parsed reply with an empty second-button label.
				PluginUiUtils.showConfirmDialog(this,
						AppState.bindResult.getRespDesc(), "",
						getString(getResources().getIdentifier(
								"plugin_unionpay_more_changepwd_submit_result",
								"string", getPackageName())), "",
						new ClearDebitPinDialogListener(this), null, false);
			}
		}
	}

	/**
	 * Shows the progress bar and hides and disables the SMS button, so
	 * it cannot be tapped again while BindCardTask runs off the UI thread. The button is handed to
	 * the task.
	 */
	private void requestSmsCode(String name, String expiry, Button button,
			String acNo) {
		this.progressBar.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
		button.setEnabled(false);
		new Thread(new BindCardTask(this, name, expiry, acNo, button)).start();
	}

	/**
	 * ActionListener callback, and input completion triggers nothing on this screen.
	 */
	@Override
	public void onInputComplete(int newStatus) {
	}

	/**
	 * Validates the trimmed phone text in two stages, blank first and then format. Each failure
	 * shows a confirm/cancel dialog and returns false, so onClick sends no SMS request. The
	 * confirm listener is FocusPanDialogListener for a blank value and RefocusPanDialogListener
	 * for a bad format. The method returns true only when both checks pass.
	 */
	private boolean checkMobileInput(EditText editText) {
		if (ValidateUtils.isBlank(editText.getText().toString().trim())) {
			PluginUiUtils.showConfirmDialog(
					this,
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_changemobile_tip_phone_empty",
							"string", getPackageName())),
					"",
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_changepwd_submit_result",
							"string", getPackageName())),
					getString(getResources().getIdentifier(
							"plugin_unionpay_cancel", "string",
							getPackageName())),
					new FocusPanDialogListener(this), null, false);
			return false;
		}
		if (!ValidateUtils.isMobileNumber(editText.getText().toString().trim())) {
			PluginUiUtils.showConfirmDialog(
					this,
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_changemobile_tip_phoneFormat_error",
							"string", getPackageName())),
					"",
					getString(getResources().getIdentifier(
							"plugin_unionpay_more_changepwd_submit_result",
							"string", getPackageName())),
					getString(getResources().getIdentifier(
							"plugin_unionpay_cancel", "string",
							getPackageName())),
					new RefocusPanDialogListener(this), null, false);
			return false;
		}
		return true;
	}

	/**
	 * Must run after initViews, because it dereferences the three EditText fields that initViews
	 * fills.
	 */
	private void bindListeners() {
		this.pwEdit.setOnTouchListener(new PinTouchListener(this));
		this.mobileEdit.addTextChangedListener(new AddDebitCardMobileTextWatcher(this));
		this.mobileEdit.setOnFocusChangeListener(new PanFocusListener(this));
		this.macEdit.addTextChangedListener(new AddDebitCardMacTextWatcher(this));
		this.macEdit.setOnFocusChangeListener(new ExpiryFocusListener(this));
	}

	/**
	 * Resolves every view by resource name through getIdentifier instead of R constants, so the
	 * layout's id names must match these strings exactly.
	 */
	private void initViews() {
		this.alertDialog = new AlertDialog.Builder(this).create();
		this.alertDialog.setCancelable(true);

		this.encryptHelper = new PasswordKeyboard();
		this.quitButton = (Button) findViewById(getResources().getIdentifier(
				"quitPayBtn", "id", getPackageName()));
		this.returnButton = (Button) findViewById(getResources().getIdentifier(
				"plugin_unionpay_adddebit_return_btn", "id", getPackageName()));
		this.topLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("addcard_debit_top_rl", "id", getPackageName()));
		this.moreButton = (ImageButton) findViewById(getResources()
				.getIdentifier("allpageMoreBtn", "id", getPackageName()));
		this.cardInfoText = (TextView) findViewById(getResources()
				.getIdentifier("morepage_adddebit_cardinfo_tv", "id",
						getPackageName()));
		this.cardPwdLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_cardmanage_addcard_cardpwd_rl",
						"id", getPackageName()));
		this.mobileEdit = (EditText) findViewById(getResources().getIdentifier(
				"plugin_unionpay_more_cardmanage_adddebit_mobile_et", "id",
				getPackageName()));
		this.mobileClearIcon = (ImageView) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_cardmanage_adddebit_mobiledel_btn",
						"id", getPackageName()));
		this.mobileLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_cardmanage_addcard_mobile_rl", "id",
						getPackageName()));
		this.macEdit = (EditText) findViewById(getResources().getIdentifier(
				"plugin_unionpay_more_cardmanage_adddebit_mobileMac_et", "id",
				getPackageName()));
		this.progressBar = ((ProgressBar) findViewById(getResources()
				.getIdentifier("plugin_unionpay_cardmanage_mac_pgb", "id",
						getPackageName())));
		this.macButton = (Button) findViewById(getResources().getIdentifier(
				"plugin_unionpay_more_cardmanage_adddebit_mobileMac_btn", "id",
				getPackageName()));
		this.macClearIcon = (ImageView) findViewById(getResources()
				.getIdentifier("plugin_unionpay_more_cardmanage_addcredit_mobileMacdel_btn",
						"id", getPackageName()));
		this.macLayout = (RelativeLayout) findViewById(getResources()
				.getIdentifier("plugin_unionpay_cardmanage_addcard_mobileMac_rl","id",
						getPackageName()));

		this.pwEdit = (EditText) findViewById(getResources().getIdentifier(
				"plugin_unionpay_more_cardmanage_adddebit_pw_et", "id",
				getPackageName()));
		this.confirmButton = (Button) findViewById(getResources()
				.getIdentifier("adddebit_confirm_btn", "id", getPackageName()));
		this.scrollView = ((ScrollView) findViewById(getResources()
				.getIdentifier("sv", "id", getPackageName())));
	}

	/**
	 * Registers this activity for the seven clickable views, and onClick compares the clicked view
	 * against these same fields.
	 */
	private void setClickListeners() {
		this.quitButton.setOnClickListener(this);
		this.returnButton.setOnClickListener(this);
		this.moreButton.setOnClickListener(this);
		this.mobileClearIcon.setOnClickListener(this);
		this.macButton.setOnClickListener(this);
		this.macClearIcon.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	/**
	 * Encrypts the card number into the shared AppState.encryptedPan before validation. If
	 * encryption throws, the trace is printed, the assignment is skipped and validation still
	 * runs.
	 */
	private void submitBind() {
		String pan = bindCardEntity.getBindPan();
		try {
			AppState.encryptedPan = CardEncryptor.encrypt(pan);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String edit = this.macEdit.getEditableText().toString().trim();

		// The checks short-circuit from left to right: card password, then SMS code, then phone,
		// so only the first failing check runs. Only when all three pass is the loading dialog
		// shown and QueryCardTask started with the trimmed code text.
		if ((InputValidator.checkCardPassword(this.pwEdit)) && (InputValidator.checkCode(this.macEdit)) && (InputValidator.checkPhone(this.mobileEdit))) {
			showLoadingDialog();
			new Thread(new QueryCardTask(this, edit)).start();
		}
	}

	/**
	 * Rebuilds the dialog if needed and shows it only if it is not already showing. It then
	 * replaces the window content with the loading layout. That replacement comes after show()
	 * because an AlertDialog installs its default content when it is first shown, which would
	 * otherwise overwrite the loading layout.
	 */
	private void showLoadingDialog() {
		if (this.alertDialog == null) {
			this.alertDialog = new AlertDialog.Builder(this).create();
			this.alertDialog.setCancelable(true);
		}
		if ((this.alertDialog != null) && (this.alertDialog.isShowing() == false)) {
			this.alertDialog.show();
		}
		this.alertDialog.getWindow().setContentView(
						getResources().getIdentifier("plugin_unionpay_dialog_loading","layout", getPackageName()));
	}

	@Override
	public void onClick(View view) {
		// Quit asks for confirmation, with OpenSettingsDialogListener handling confirm and
		// EmptyDebitDialogListener handling cancel.
		if (view == quitButton) {
			String exitPay = getString(getResources().getIdentifier(
					"plugin_unionpay_orderpay_exitpay_text", "string",
					getPackageName()));
			String ok = getString(getResources().getIdentifier(
					"plugin_unionpay_orderpay_exitpay_ok", "string",
					getPackageName()));
			String cancel = getString(getResources().getIdentifier(
					"plugin_unionpay_orderpay_exitpay_cancel", "string",
					getPackageName()));
			PluginUiUtils
					.showConfirmDialog(this, exitPay, "", ok, cancel,
							new OpenSettingsDialogListener(this),
							new EmptyDebitDialogListener(this), true);
		} else if (view == returnButton) {
			// Mirrors the Back key handling in onKeyDown. With the flag on and an
			// order-transaction entity, comeFrom picks the exit. Wap opens redirectUrl if it is
			// set. OrderManage just closes the screens. Sms opens redirectUrl or broadcasts the
			// home-page action, and any other value broadcasts it. The finally block closes this
			// screen and AddCardActivity in every sub-branch, even after a caught exception.
			if (EnvironmentConfig.enabled) {
				if (bindCardEntity.getIsFromOrderTransaction()) {
					try {
						if ((AppState.comeFrom != null)
								&& ( "ComeFrom_Wap".equals(AppState.comeFrom))) {
							if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
								Uri uri = Uri.parse(AppState.redirectUrl);
								startActivity(new Intent(
										"android.intent.action.VIEW", uri));
								PluginInitializer
										.resetState(getApplicationContext());
							}
						} else if ((AppState.comeFrom != null)
								&& ("ComeFrom_OrderManage"
										.equals(AppState.comeFrom))) {
							LogUtil.log("################################ComeFrom_OrderManage="
											+ AppState.comeFrom);
							ActivityStack
									.finishActivity(getLocalClassName());
							ActivityStack
									.finishActivity(AddCardActivity.class
											.getName());
						} else if ((AppState.comeFrom != null)
								&& ("ComeFrom_Sms" .equals(AppState.comeFrom))) {
							if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
								Uri uri = Uri.parse(AppState.redirectUrl);
								startActivity(new Intent(
										"android.intent.action.VIEW", uri));
								PluginInitializer
										.resetState(getApplicationContext());
							} else {
								sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
							}
						} else {
							sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						ActivityStack
								.finishActivity(getLocalClassName());
						ActivityStack
								.finishActivity(AddCardActivity.class
										.getName());
					}
				} else {
					ActivityStack.finishActivity(getLocalClassName());
				}
			} else if (bindCardEntity.getIsFromOrderTransaction()) {
				PluginInitializer.resetState(getApplicationContext());
			} else {
				ActivityStack.finishActivity(getLocalClassName());
			}
		} else if (view == moreButton) {
			MoreActivity.start(this, getResources().getIdentifier(
								"plugin_unionpay_RegisterView_addCard","string", getPackageName()));
		} else if (view == mobileClearIcon) {
			// The clear icon hides itself and empties the phone field.
			this.mobileClearIcon.setVisibility(View.GONE);

			this.mobileEdit.setText("");
		} else if (view == this.macButton) {
			// Requests a code only after the phone passes checkMobileInput. The trimmed phone goes
			// in as the name argument, expiry is empty, and "5" is the acNo value that
			// requestSmsCode forwards to BindCardTask.
			if (checkMobileInput(this.mobileEdit)) {
				requestSmsCode(this.mobileEdit.getText().toString().trim(), "",
						this.macButton, "5");
			}
		} else if (view == this.macClearIcon) {
			this.macClearIcon.setVisibility(View.GONE);
			this.macEdit.setText("");
		} else if (view == this.confirmButton) {
			submitBind();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_unionpay_activity_more_cardmanage_addcard_debit);
		setTitleText(getString(R.string.plugin_unionpay_more_cardmanage_addcard));
		ActivityStack.addActivity(this);
		initViews();
		setClickListeners();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (EnvironmentConfig.enabled) {
				if (bindCardEntity.getIsFromOrderTransaction()) {
					try {
						if ((AppState.comeFrom != null)
								&& ("ComeFrom_Wap" .equals(AppState.comeFrom))) {
							if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
								Uri uri = Uri.parse(AppState.redirectUrl);
								startActivity(new Intent( "android.intent.action.VIEW", uri));
								PluginInitializer.resetState(getApplicationContext());
							}
						} else if ((AppState.comeFrom != null)
								&& ("ComeFrom_OrderManage" .equals(AppState.comeFrom))) {
							LogUtil.log("################################ComeFrom_OrderManage="+ AppState.comeFrom);
							ActivityStack.finishActivity(getLocalClassName());
							ActivityStack.finishActivity(AddCardActivity.class.getName());
						} else if ((AppState.comeFrom != null)
								&& ("ComeFrom_Sms" .equals(AppState.comeFrom))) {
							if (ValidateUtils.isNotBlank(AppState.redirectUrl)) {
								Uri uri = Uri.parse(AppState.redirectUrl);
								startActivity(new Intent( "android.intent.action.VIEW", uri));
								PluginInitializer.resetState(getApplicationContext());
							} else {
								sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
							}
						} else {
							sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						ActivityStack.finishActivity(getLocalClassName());
						ActivityStack.finishActivity(AddCardActivity.class.getName());
					}
				} else {
					ActivityStack.finishActivity(getLocalClassName());
				}
			} else if (bindCardEntity.getIsFromOrderTransaction()) {
				PluginInitializer.resetState(getApplicationContext());
			} else {
				ActivityStack.finishActivity(getLocalClassName());
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Re-reads the entity from the intent on every resume, hides the top layout and shows the
	 * abbreviated bank name plus the card's last four digits.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		this.topLayout.setVisibility(View.GONE);
		bindCardEntity = (LeadBindCardEntity) intent.getSerializableExtra("entity");
		StringBuffer cardInfoBuffer = new StringBuffer();
		cardInfoBuffer.append(ValidateUtils.abbreviate(bindCardEntity
				.getBindPanBank())).append("  借记卡  **");
		// getBindPan() must have at least four characters. For example, a pan ending in 1234
		// yields "<abbreviated bank>  借记卡  **1234".
		cardInfoBuffer.append(bindCardEntity.getBindPan().substring(
				this.bindCardEntity.getBindPan().length() - 4));
		this.cardInfoText.setText(cardInfoBuffer.toString());
	}
}
