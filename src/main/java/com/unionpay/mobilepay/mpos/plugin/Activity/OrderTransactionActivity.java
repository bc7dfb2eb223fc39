/*
 * Runs the order payment screen: it loads an order, offers card entry (credit or debit), a
 * prepaid-card form for orders whose remark is "8", or login followed by payment with a bound
 * card, and it returns a result to the caller. init builds the fixed views and starts the order
 * request. Each later request runs on a new Thread behind one shared loading dialog, and its reply
 * is parsed in a handle* method that updates fields and AppState and swaps the visible panel.
 * currentPage records which panel was built last, and the back key, goBack and onResume all branch
 * on it. AppState statics (loginMode, payRetryable, payResult, loginKeyList and others) are shared
 * with other screens. buildPayResult or buildResultString turns the stored reply into an XML
 * string or a return-URL query, and finishWithResult then chooses where to go based on
 * fromMerchant and AppState.comeFrom.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.creditcard.android.util.Logger;
import com.dallanex.creditcard.android.util.UiUtils;
import com.dallanex.union.main.IndexActvity;
import com.dallanex.union.request.MarketInfoRequest;
import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.ActionListener;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.Base64Encoder;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.PasswordKeyboard;
import com.unionpay.mobilepay.mpos.plugin.Entity.CommonPayEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.GetMobileMacEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.GetPanBankBindListEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanBankInfoEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;
import com.unionpay.mobilepay.mpos.plugin.Entity.PaymentParams;
import com.unionpay.mobilepay.mpos.plugin.Entity.UpPayResult;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.EnvironmentConfig;
import com.unionpay.mobilepay.mpos.plugin.parser.BankCardService;
import com.unionpay.mobilepay.mpos.plugin.parser.CommonPayParser;
import com.unionpay.mobilepay.mpos.plugin.parser.MobileMacParser;
import com.unionpay.mobilepay.mpos.plugin.parser.OrderDetailParser;
import com.unionpay.mobilepay.mpos.plugin.parser.AppConfigParser;
import com.unionpay.mobilepay.mpos.plugin.parser.PanInfoParseState;
import com.unionpay.mobilepay.mpos.plugin.parser.UserLoginParser;
import com.unionpay.mobilepay.mpos.plugin.util.CardBinWatcher;
import com.unionpay.mobilepay.mpos.plugin.util.CountdownButton;
import com.unionpay.mobilepay.mpos.plugin.util.ExpiryDateWatcher;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;
import com.unionpay.mobilepay.mpos.plugin.util.LoginNameStore;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;
import com.unionpay.mobilepay.mpos.plugin.util.SmsCodeReader;
import com.unionpay.mobilepay.mpos.plugin.util.ValidateUtils;
import com.unionpay.mobilepay.mpos.plugin.util.ValueHolder;
import com.unionpay.mobilepay.mpos.plugin.xml.UpPayResponseXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the click listener for every button wired in the init*View methods. It also receives
 * the keypad's input-complete callback, which is left empty.
 */
public class OrderTransactionActivity extends OrderLaunchActivity
		implements View.OnClickListener, ActionListener {
	/**
	 * Set in init to getLocalClassName(), so other code can read which screen registered last
	 * without holding a reference to it.
	 */
	public static String currentActivityName = "";
	/**
	 * Set by the submit methods before their field checks run: "1" for both card panels, "2" for
	 * quick pay and "3" for prepaid. handlePayResult and handleOrderQueryResult read it to decide
	 * whether a phone number is captured into payTokenField.
	 */
	private String payType;
	private View inputCardView;
	private LinearLayout cardImageLayout;
	ImageView cardNumDelButton;
	private Button yzmPromptButton;
	private Button yzmButton;
	private ProgressBar yzmProgressBar;
	private Button cardNumConfirmButton;
	/**
	 * Records which form is shown: "00" is the credit panel, "01" the debit panel and "02" the
	 * prepaid form. After a payment succeeds, it chooses which phone field is copied into
	 * payTokenField.
	 */
	private String panelState;
	private View debitView;
	private ImageView phoneDelButton;
	private ImageView phoneCodeDelButton;
	private Button getPhoneCodeButton;
	private ProgressBar debitMacProgressBar;
	private Button debitYzmPromptButton;
	private Button debitYzmButton;
	private Button debitConfirmButton;
	/**
	 * Created in initDebitView and handed to cardSuggestionWatcher through bindInputs. It is
	 * emptied by clearDebitInputs and released in onDestroy.
	 */
	List debitPhoneList;
	private View creditView;
	private ImageView creditPhoneDelButton;
	private ImageView creditPhoneCodeDelButton;
	private Button creditGetPhoneCodeButton;
	/**
	 * Built in initPopups from the hint layout. It can neither take focus nor receive touches.
	 */
	PopupWindow hintPopup;
	/**
	 * Holds 160dp converted to pixels for this device. It is passed as offsetX to showTip.
	 */
	private int hintOffset;
	/**
	 * Shared by every background request. initPopups creates it and showLoadingDialog rebuilds it
	 * if it is null. Because only one instance exists, one dismissLoadingDialog closes it no
	 * matter which request opened it.
	 */
	private AlertDialog loadingDialog;
	/**
	 * A PasswordKeyboard that joins collected keypad entries (joinList) into the password string
	 * used for login. It also binds the CVN and login fields and is given mainScrollView as its
	 * scroll target, so initPopups must create it before initMainView runs.
	 */
	PasswordKeyboard cardHelper;
	/**
	 * Read from the intent extra, defaulting to false. When true, result strings are built as XML
	 * instead of a URL query, finishWithResult only closes this screen, and the result page hides
	 * its exit arrow.
	 */
	private Boolean fromMerchant;
	// 订单信息
	OrderManageEntity orderEntity;
	/**
	 * Parsed order details from handleOrderInfo. Remark "8" selects the prepaid-only flow, and its
	 * merchant, order, amount, return-URL and response fields feed buildResultString. Several
	 * handlers dereference it without a null check, so it must be set before any payment reply
	 * arrives.
	 */
	PaymentParams transactionInfo;
	private PanBankInfoEntity panBankInfo;
	/**
	 * The latest payment reply parsed in handlePayResult. buildPayResult reads all of its merchant
	 * and trace fields, and handleOrderQueryResult reads its amount.
	 */
	private CommonPayEntity commonPayInfo;
	/**
	 * A copy of the bound cards from the last successful bind-list reply. It is cleared and
	 * refilled each time, and passed to the card picker by the other-bank button.
	 */
	private ArrayList panItems;
	View mainView2;
	private Button exitPayButton;
	private Button moreInfoButton;
	/**
	 * Child of the root layout mainView2. init places mainView in it, and initResultView later
	 * replaces that with resultView.
	 */
	LinearLayout debitContainer;
	/**
	 * Holds the pay-type selection view, or the prepaid form for remark "8" orders. Back
	 * navigation refills it with selectTypeView.
	 */
	LinearLayout mainContainer;
	/**
	 * Looked up again from each newly inflated card-input view. It holds either the card confirm
	 * button, the debit panel or the credit panel.
	 */
	private LinearLayout inputAreaContainer;
	View mainView;
	private TextView merchantNameText;
	private TextView orderMoneyText;
	private TextView orderIdText;
	/**
	 * Holds whichever body goes under the two pay-type tabs: card input, quick login or quick pay.
	 */
	private LinearLayout selectWorkContainer;
	View selectTypeView;
	private ImageButton quickPayOtherBankButton;
	private TextView phoneInfoText;
	private ImageView quickPayPhoneDelButton;
	private Button quickPayGetPhoneCodeButton;
	private ProgressBar quickPayMacProgressBar;
	private Button quickPayConfirmButton;
	/**
	 * The bound card used for quick-pay SMS requests. It is set to the default card from the bind
	 * list, or to the card the user picks in the card list.
	 */
	PanItem selectedPanItem;
	private Button quickPayYzmPromptButton;
	private Button quickPayYzmButton;
	private ProgressBar quickPayYzmProgressBar;
	private View resultView;
	/**
	 * After a successful card payment, holds the trimmed phone number from the active card panel.
	 * It is null when panelState is neither "00" nor "01".
	 */
	private ValueHolder payTokenField;
	private Button resultRetryButton;
	Button showQuestionButton;
	private ImageView registerSecureQuestionImage;
	private ImageView secureQuestionDelImage;
	private TextView dealButton;
	private List bankListA;
	private List bankListB;
	private List bankListC;
	private List bankListD;
	ValueHolder selectedQuestion;
	private List bankListE;
	private List bankListF;
	private ProgressBar creditGetCodeProgressBar;
	private Button creditYzmPromptButton;
	private Button creditYzmButton;
	private Button creditConfirmButton;
	List creditCardList;
	private View preaidView;
	private RelativeLayout preaidCardNumLayout;
	private TextView preaidCardInfoText;
	ImageView preaidCardDelButton;
	private Button preaidYzmPromptButton;
	private Button preaidYzmButton;
	private Button preaidConfirmButton;
	List preaidCardList;
	private View quickLoginView;
	private ImageView quickLoginUserDelImage;
	private Button quickLoginForgetButton;
	private CheckBox quickLoginKeepCheckBox;
	private String savedLoginName;
	private Button quickLoginRegisterButton;
	private Button quickLoginButton;
	List quickLoginCardList;
	private View quickPayView;
	private TextView bankInfoText;
	private Button resultConfirmButton;
	private List cardBindList;
	private BroadcastReceiver sessionReceiver;
	private ScrollView mainScrollView;
	private EditText validateCodeEdit;
	/**
	 * Controls the tab highlight and the visibility of the exit arrow in the title.
	 */
	private OrderTabsHelper titleHelper;
	/**
	 * isStepValid is called with the step of the panel being submitted: 1 for credit, 2 for debit,
	 * 4 for quick pay and 5 for quick login.
	 */
	private OrderFieldValidator payModeChecker;
	private AlertDialog typeDialog;
	AlertDialog exitDialog;
	/**
	 * Created in initCardInputView and attached to the card number field. showDebitPanel rebinds
	 * it to the debit password field and phone list that currently exist.
	 */
	CardBinWatcher cardSuggestionWatcher;
	public LinearLayout oauthPayButton;
	public LinearLayout quickPayButton;
	protected EditText cardNumEdit;
	protected EditText cardTypeEdit;
	protected EditText debitPwEdit;
	protected EditText debitPhoneEdit;
	protected EditText debitPhoneCodeEdit;
	protected EditText creditCvnEdit;
	protected EditText creditValidateEdit;
	protected EditText creditPhoneEdit;
	protected EditText creditPhoneCodeEdit;
	protected EditText preaidCardNumEdit;
	protected EditText preaidPwEdit;
	protected EditText quickLoginUserEdit;
	protected EditText quickLoginPwEdit;
	protected EditText quickPayPhoneCodeEdit;
	protected EditText secureQuestionEdit;
	/**
	 * Sent as respCode by buildResultString when the result being reported is a success.
	 */
	private final String successCode = "9000";
	/**
	 * Several of these codes share a value: typeOauth and typeCredit are both "1", and modeTwo and
	 * modeFour are both "2".
	 */
	private final String typeOauth = "1";
	private final String typeQuick = "0";
	private final String typeCredit = "1";
	private final String typeAccount = "00";
	private final String typeLoop = "01";
	private final String typeRetry = "02";
	private final String modeOne = "1";
	private final String modeTwo = "2";
	private final String modeThree = "3";
	private final String modeFour = "2";

	/**
	 * Set when the card picker (request code 1) returns, so that the next onResume skips its
	 * reload once and keeps the chosen card.
	 */
	private boolean fromResultPicker = false;

	private final String handleSendDataAction = "handle_send_data";
	private final int reqPanPick = 1001;
	private final int reqRegister = 1002;
	private final int reqLogin = 1003;
	private final int reqPayCode = 1004;
	private final int reqQuery = 1005;
	private final int reqBankList = 1009;
	private final int reqOrder = 1016;
	private final int reqCard = 1017;
	private final int reqCardInfo = 1018;
	private final int reqSms = 1019;
	private final int reqSmsVerify = 1020;
	private final int reqPayAsync = 1101;
	private final int reqPayDone = 1103;
	private final int reqPayExit = 1104;
	private final int reqPayCancel = 1105;

	// 界面状态
	int pageState = 0;
	/**
	 * -1 until init runs. Each init*View sets its own number: 1 sdk root, 2 main, 3 type
	 * selection, 4 card input, 5 debit, 6 credit, 7 prepaid, 8 quick login, 9 bound-card list, 10
	 * result. onBackPressedHandle, goBack and onResume all switch on this value.
	 */
	private int currentPage = -1;
	/**
	 * true from onResume until onDestroy.
	 */
	Boolean resumed = false;
	/**
	 * The *Initialized flags ensure each view is inflated only once. initCardInputView and
	 * initQuickLoginView reset their own flag first, so those two views are inflated again on
	 * every call.
	 */
	private Boolean mainInitialized = false;
	private Boolean resultPageInitialized = false;
	private Boolean selectViewInitialized = false;
	private Boolean needAuth = false;
	private Boolean cardInputInitialized = false;
	private Boolean debitInitialized = false;
	private Boolean creditInitialized = false;
	private Boolean preaidInitialized = false;
	private Boolean quickLoginInitialized = false;
	private Boolean quickPayInitialized = false;
	private Boolean resultInitialized = false;
	/**
	 * true once a synchronous payment reply or an order query reports success; false after a
	 * failure reply.
	 */
	Boolean paySuccess = false;
	/**
	 * errorCode and errorDesc are used by buildPayResult in place of the reply's respCode and
	 * respDesc once syncMode is false.
	 */
	String errorCode = "";
	String errorDesc = "";
	String failMark = "";
	/**
	 * Cleared by runAsyncPayResult. From then on, buildPayResult reports errorCode and errorDesc
	 * instead of commonPayInfo's response fields.
	 */
	private boolean syncMode = true;
	/**
	 * onResume sends message 1020 to this handler when reloading a panel throws.
	 */
	Handler handler = new OrderTransactionHandler(this);
	/**
	 * Reset to 0 whenever the login button is clicked.
	 */
	int retryCount = 0;
	private final int retryLimit = 1;

	/**
	 * Called when leaving the prepaid form with the back key. It empties both prepaid fields and
	 * the collected keypad entries so that nothing entered carries over to the next visit.
	 */
	private void clearPrepaidInputs() {
		preaidCardNumEdit.setText("");
		preaidPwEdit.setText("");

		if (preaidCardList != null && !preaidCardList.isEmpty()) {
			preaidCardList.clear();
		}
	}

	/**
	 * Changes the result source to the async error fields before polling starts. The loading
	 * dialog from the submit stays open because handlePayResult does not dismiss it on this path.
	 */
	private void runAsyncPayResult() {
		syncMode = false;
		new Thread(new OrderQueryPollTask(this)).start();
	}

	/**
	 * Opens the loading dialog and starts the order request thread. init calls it once all views
	 * are in place.
	 */
	private void queryOrder() {
		showLoadingDialog();
		new Thread(new OrderQueryTask(this)).start();
	}

	/**
	 * A null parse only dismisses the dialog. Order status "2" shows the result page, marks the
	 * payment as not retryable and sets paySuccess. Any other status clears the secret fields,
	 * shows payRespDesc, and allows a retry unless the order remark is "8".
	 */
	private void handleOrderQueryResult(ValueHolder holder) {
		dismissLoadingDialog();
		OrderManageEntity orderItem = (new OrderDetailParser())
				.parse((String) holder.getValue());
		if (orderItem != null) {
			if ("2".equals(orderItem.getOrderStatus())) {
				Logger.logMessage("查单返回已支付");

				AppState.payRetryable = false;

				initResultView();

				String amount = "";
				String amt_last2 = "";
				// Works out the whole-units amount from the amount in cents, padding a single
				// digit. For example, "1234" gives amt_last2 "34" and amount "12", and "5" becomes
				// "05" with amount "0".
				String amt = commonPayInfo.getMerchantOrderAmt();
				int j = amt.length();
				if (j == 1)
					amt = "0" + amt;
				else
					amt_last2 = amt.substring(j - 2);
				amount = (Long.parseLong(amt)) / 100 + "";

				// The first argument fills the result view's merchant-name text and the second
				// fills its order-id text.
				setMerchantInfo(transactionInfo.getMerchantName(), transactionInfo.getOrderId());

				// A quick-pay payment ("2") leaves payTokenField unchanged. Only the card panels
				// ("1") capture a phone number.
				if (payType.equals("2")) {
				} else if (payType.equals(typeCredit)) {
					if (panelState.equals("00")) {
						payTokenField = new ValueHolder(creditPhoneEdit.getText()
								.toString().trim());
					} else if (panelState.equals("01")) {
						payTokenField = new ValueHolder(debitPhoneEdit.getText()
								.toString().trim());
					} else {
						payTokenField = null;
					}
				}
				paySuccess = true;
			} else {
				Logger.logMessage("查单返回支付不成功");
				clearCardInputs();
				showMessage(orderItem.getPayRespDesc());
				paySuccess = false;
				// Prepaid orders (remark "8") are never marked retryable.
				if (!"8".equals(transactionInfo.getRemark())) {
					AppState.payRetryable = true;
				} else {
					AppState.payRetryable = false;
				}
			}
		}
	}

	/**
	 * Both card confirm buttons come through here, so the card number and card type are validated
	 * before the card lookup thread starts. Nothing is sent if either check fails.
	 */
	private void submitCreditPay() {
		if (InputValidator.checkCard(cardNumEdit)
				&& InputValidator.checkCardType(cardTypeEdit)) {
			showLoadingDialog();
			new Thread(new CardQueryTask(this)).start();
		}
	}

	/**
	 * Runs only when step 2 is valid and PluginUiUtils allows the repeat action. payType is set to
	 * "1" before the field checks, so it stays "1" even when one of them fails.
	 */
	private void submitDebitPay() {
		if (!payModeChecker.isStepValid(2) || !PluginUiUtils.allowRepeatAction()) {
			return;
		}
		payType = "1";
		// The checks are short-circuited in order: card password, phone, then SMS code. Only the
		// first failing check runs its validator.
		if (!InputValidator.checkCardPassword(debitPwEdit)
				|| !InputValidator.checkPhone(debitPhoneEdit)
				|| !InputValidator.checkCode(debitPhoneCodeEdit)) {
			return;
		}
		showLoadingDialog();
		UmpAnalysis.onUmpEvent(getWindow().getContext(), getClass(), "20100004",
				"1", false);
		new Thread(new PaymentSubmitTask(this)).start();
	}

	/**
	 * Credit counterpart of submitDebitPay, gated by step 1. Expiry, CVN, phone and SMS code are
	 * checked in that order before the loading dialog, the analytics event and the submit thread.
	 */
	private void submitCreditCardPay() {
		if (!payModeChecker.isStepValid(1) || !PluginUiUtils.allowRepeatAction()) {
			return;
		}
		payType = "1";
		if (!InputValidator.checkValidate(creditValidateEdit)
				|| !InputValidator.checkCvn(creditCvnEdit)
				|| !InputValidator.checkPhone(creditPhoneEdit)
				|| !InputValidator.checkCode(creditPhoneCodeEdit)) {
			return;
		}
		showLoadingDialog();
		UmpAnalysis.onUmpEvent(getWindow().getContext(), getClass(), "20100004",
				"1", false);
		new Thread(new CardPaymentSubmitTask(this)).start();
	}

	/**
	 * Has no step check, only the repeat guard. The order remark is passed to both validators and
	 * to the submit task, so card-number and password rules can vary with the order type.
	 */
	private void submitPrepaidPay() {
		if (!PluginUiUtils.allowRepeatAction()) {
			return;
		}
		payType = "3";
		String order_type = transactionInfo.getRemark();
		if (!InputValidator.checkCardNumber(preaidCardNumEdit, order_type)
				|| !InputValidator
						.checkCardPasswordLength(preaidPwEdit, order_type)) {
			return;
		}

		showLoadingDialog();
		UmpAnalysis.onUmpEvent(getWindow().getContext(), getClass(), "20100004",
				"3", false);
		new Thread(new TransactionSubmitTask(this, order_type)).start();
	}

	/**
	 * The password is not read from quickLoginPwEdit. It is the joined keypad entries collected in
	 * quickLoginCardList.
	 */
	final void submitQuickLogin() {
		if (payModeChecker.isStepValid(5)) {
			loginAndPay(quickLoginUserEdit.getText().toString(),
					cardHelper.joinList(quickLoginCardList));
		}
	}

	/**
	 * Opens the loading dialog and requests the bound-card list. It is called after a successful
	 * login, on switching to quick pay while logged in, and from onResume.
	 */
	private void fetchQuickPayList() {
		showLoadingDialog();
		new Thread(new ConfigQueryTask(this)).start();
	}

	/**
	 * Gated by step 4 and the repeat guard. Only the SMS code is checked here, because the card
	 * and phone come from the selected bound card.
	 */
	private void submitQuickPay() {
		if (!payModeChecker.isStepValid(4) || !PluginUiUtils.allowRepeatAction()) {
			return;
		}
		payType = "2";
		if (!InputValidator.checkCode(quickPayPhoneCodeEdit)) {
			return;
		}
		showLoadingDialog();
		UmpAnalysis.onUmpEvent(getWindow().getContext(), getClass(), "20100004",
				"2", false);
		new Thread(new CardInfoSubmitTask(this)).start();
	}

	/**
	 * initDebitView clears the debit fields before the panel replaces whatever is in the input
	 * area. The suggestion watcher is rebound because it was created with the debit password field
	 * and phone list that existed at card-input time, which may be null before the first debit
	 * panel is built.
	 */
	private void showDebitPanel() {
		initDebitView();
		inputAreaContainer.removeAllViews();
		inputAreaContainer.addView(debitView, matchParentParams());
		cardSuggestionWatcher.bindInputs(debitPwEdit, debitPhoneList);
		debitView
				.setAnimation(AnimationUtils.loadAnimation(this, getResources().getIdentifier(
						"plugin_unionpay_key_popupwindow_show", "anim",
						getPackageName())));
		panelState = "01";
	}

	/**
	 * Same sequence as showDebitPanel for the credit panel, which needs no watcher rebinding.
	 */
	private void showCreditPanel() {
		initCreditView();
		inputAreaContainer.removeAllViews();
		inputAreaContainer.addView(creditView, matchParentParams());
		creditView
				.setAnimation(AnimationUtils.loadAnimation(this, R.anim.plugin_unionpay_key_popupwindow_show));
		panelState = "00";
	}

	/**
	 * The three network methods behave identically: they dismiss the dialog and then show the same
	 * message.
	 */
	final void showNetworkUnavailable() {
		dismissLoadingDialog();
		showMessage(getStringRes("network_not_connected"));
	}

	final void showNetworkUnavailableRetry() {
		dismissLoadingDialog();
		showMessage(getStringRes("network_not_connected"));
	}

	final void showNetworkUnavailableNotice() {
		dismissLoadingDialog();
		showMessage(getStringRes("network_not_connected"));
	}

	final void showSocketError() {
		dismissLoadingDialog();
		showMessage(getStringRes("socket_exception_error"));
	}

	/**
	 * Selects the card-entry tab. The oauth tab is disabled as the active one and quick pay is
	 * enabled so the user can switch to it. When already logged in ("1"), the card number is
	 * cleared again after the view is built.
	 */
	private void showInputCardPanel() {
		needAuth = false;
		initCardInputView();
		selectWorkContainer.removeAllViews();
		selectWorkContainer.addView(inputCardView, matchParentParams());
		inputCardView.setAnimation(AnimationUtils.loadAnimation(this,
				getResources().getIdentifier("plugin_unionpay_key_popupwindow_show",
						"anim", getPackageName())));
		oauthPayButton.setEnabled(false);
		quickPayButton.setEnabled(true);

		if (AppState.loginMode != null && "1".equals(AppState.loginMode)) {
			cardNumEdit.setText("");
		}
	}

	/**
	 * The dialog's custom layout is set only after show(), because an AlertDialog builds its own
	 * content when first shown and would otherwise overwrite it. Any exception is logged and the
	 * request carries on without a dialog.
	 */
	private void showLoadingDialog() {
		try {
			if (loadingDialog == null) {
				loadingDialog = new AlertDialog.Builder(this).create();
				loadingDialog.setCancelable(false);
			}
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
				loadingDialog.setCancelable(false);
				loadingDialog.getWindow().setContentView(getResources()
						.getIdentifier("plugin_unionpay_dialog_loading", "layout", getPackageName()));
			}
		} catch (Exception e) {
			Log.e("PluginDialog", "http dialog try error!");
		}
	}

	/**
	 * Safe to call repeatedly: it does nothing when the dialog is not showing.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * If no question list exists, one is created that contains only the custom-question prompt.
	 * Otherwise the prompt is appended when isAdd is true after the loop, which depends on the
	 * comparison with the last entry. The two branches attach different item listeners.
	 */
	private void showQuestionChooser() {
		Boolean isAdd = false;
		if (AppState.customQuestions != null) {
			for (int i = 0; i < AppState.customQuestions.size(); i++) {
				if (getStringRes(
						"plugin_unionpay_prompt_customQuestion_message")
						.equals(AppState.customQuestions.get(i))) {
					isAdd = false;
				} else {
					isAdd = true;
				}
			}
			// isAdd was reassigned on each iteration, so only the comparison with the final entry
			// reaches this test.
			if (isAdd) {
				AppState.customQuestions
						.add(getStringRes(
								"plugin_unionpay_prompt_customQuestion_message"));
			}

			CharSequence[] question = (CharSequence[]) AppState.customQuestions
					.toArray(new CharSequence[AppState.customQuestions.size()]);
			AlertDialog.Builder questionSelectDialog = new AlertDialog.Builder(
					this);
			questionSelectDialog.setItems(question,
					new QuestionSelectListener(this, question));
			questionSelectDialog.create().show();
			return;
		}
		AppState.customQuestions = new ArrayList<>();
		AppState.customQuestions.add(getStringRes(
				"plugin_unionpay_prompt_customQuestion_message"));
		CharSequence[] question = (CharSequence[]) AppState.customQuestions
				.toArray(new CharSequence[AppState.customQuestions.size()]);
		AlertDialog.Builder questionSelectDialog = new AlertDialog.Builder(
				this);
		questionSelectDialog.setItems(question,
				new QuestionChoiceListener(this, question));
		questionSelectDialog.create().show();
	}

	/**
	 * Builds the dialog for typing a custom question. Its clear icon, text watcher, confirm
	 * listener and cancel listener all receive the same EditText, and the dialog is passed so the
	 * listeners can close it.
	 */
	final void showAddQuestionDialog() {
		View addQuestionView = LayoutInflater.from(this).inflate(getResources()
				.getIdentifier("plugin_unionpay_dialog_popwidow_question", "layout", getPackageName()), null);

		AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.setView(addQuestionView);
		TextView title = (TextView) addQuestionView.findViewById(getResources()
				.getIdentifier("pop_title", "id", getPackageName()));
		title.setText(
				getStringRes("plugin_unionpay_prompt_customQuestion_message"));
		EditText customQuestionEdit = (EditText) addQuestionView
				.findViewById(R.id.pop_question);
		Button sureButtonVal = (Button) addQuestionView
				.findViewById(getResources().getIdentifier("pop_sure", "id", getPackageName()));
		Button stopButtonVal = (Button) addQuestionView
				.findViewById(getResources().getIdentifier("pop_stop", "id", getPackageName()));
		ImageView delImage = (ImageView) addQuestionView
				.findViewById(R.id.plugin_unionpay_pop_questiondel_btn);
		ImageView warnImage = (ImageView) addQuestionView
				.findViewById(R.id.plugin_unionpay_pop_questionwarn_btn);
		delImage.setOnClickListener(new ClearTextClickListener(this, customQuestionEdit));
		warnImage.setVisibility(View.GONE);
		mDialog.show();
		// Attached after show(), once the dialog's views are live.
		customQuestionEdit.addTextChangedListener(
				new ClearIconWatcher(this, customQuestionEdit, delImage));
		sureButtonVal.setOnClickListener(
				new CustomQuestionConfirmListener(this,
						customQuestionEdit, mDialog));
		stopButtonVal
				.setOnClickListener(new DialogCancelListener(this,
						mDialog));
	}

	/**
	 * A new exit confirmation is built each time and stored in exitDialog so that onDestroy can
	 * cancel it. Both buttons share one listener.
	 */
	private void showExitDialog() {
		exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setMessage(
				getStringRes("plugin_unionpay_orderpay_exitpay_text"));
		ConfirmDialogListener exitDialogListener = new ConfirmDialogListener(
				this);
		exitDialog.setButton(
				getStringRes("plugin_unionpay_orderpay_exitpay_ok"),
				exitDialogListener);
		exitDialog.setButton2(
				getStringRes("plugin_unionpay_orderpay_exitpay_cancel"),
				exitDialogListener);
		exitDialog.show();
	}

	/**
	 * Each reply field that is null becomes "". respDesc is the Base64 of its UTF-8 bytes.
	 * fromMerchant produces XML, a return URL produces URL +
	 * "?application=UpPay.Rsp&merchantId=..." with the ten fields in fixed order, and otherwise
	 * the result is "". An exception leaves "".
	 */
	private String buildPayResult() {
		String urlReslut = "";
		try {
			if (commonPayInfo != null) {
				String merchantId = "";
				String merchantOrderId = "";
				String merchantOrderTime = "";
				String merchantOrderAmt = "";
				String cupsQid = "";
				String cupsTraceNum = "";
				String cupsTraceTime = "";
				String cupsRespCode = "";
				String respCode = "";
				String respDesc = "";
				if (commonPayInfo.getMerchantId() != null) {
					merchantId = commonPayInfo.getMerchantId();
				}
				if (commonPayInfo.getMerchantOrderId() != null) {
					merchantOrderId = commonPayInfo.getMerchantOrderId();
				}
				if (commonPayInfo.getMerchantOrderTime() != null) {
					merchantOrderTime = commonPayInfo.getMerchantOrderTime();
				}
				if (commonPayInfo.getMerchantOrderAmt() != null) {
					merchantOrderAmt = commonPayInfo.getMerchantOrderAmt();
				}
				if (commonPayInfo.getCupsQid() != null) {
					cupsQid = commonPayInfo.getCupsQid();
				}
				if (commonPayInfo.getCupsTraceNum() != null) {
					cupsTraceNum = commonPayInfo.getCupsTraceNum();
				}
				if (commonPayInfo.getCupsTraceTime() != null) {
					cupsTraceTime = commonPayInfo.getCupsTraceTime();
				}
				if (commonPayInfo.getCupsRespCode() != null) {
					cupsRespCode = commonPayInfo.getCupsRespCode();
				}
				if (commonPayInfo.getRespCode() != null) {
					respCode = commonPayInfo.getRespCode();
				}
				if (commonPayInfo.getRespDesc() != null) {
					respDesc = Base64Encoder.encode(
							(commonPayInfo.getRespDesc()).getBytes("utf-8"));
				}

				// In async mode the polling outcome replaces the reply's code and description,
				// with the description Base64-encoded in the same way.
				if (syncMode == false) {
					respCode = errorCode;
					respDesc = Base64Encoder.encode(errorDesc.getBytes("utf-8"));
				}
				if (fromMerchant) {
					UpPayResult result = new UpPayResult("UpPay.Rsp", merchantId,
							merchantOrderId, merchantOrderTime, merchantOrderAmt,
							cupsQid, cupsTraceNum, cupsTraceTime, cupsRespCode,
							respCode, respDesc);

					urlReslut = UpPayResponseXml.build(result);
				} else if (transactionInfo != null
						&& transactionInfo.getReturnUrl() != null) {
					String urlPara = "?application=UpPay.Rsp&merchantId="
							+ merchantId + "&merchantOrderId=" + merchantOrderId
							+ "&merchantOrderTime=" + merchantOrderTime
							+ "&merchantOrderAmt=" + merchantOrderAmt
							+ "&cupsQid=" + cupsQid + "&cupsTraceNum="
							+ cupsTraceNum + "&cupsTraceTime=" + cupsTraceTime
							+ "&cupsRespCode=" + cupsRespCode + "&respCode="
							+ respCode + "&respDesc=" + respDesc;
					LogUtil.log("urlReslut-->" + urlPara);
					urlReslut = transactionInfo.getReturnUrl() + urlPara;
				} else {
					urlReslut = "";
				}

			} else {
				urlReslut = "";
			}
		} catch (Exception e) {
		}
		return urlReslut;
	}

	/**
	 * Builds the result from the payment reply and leaves the screen through the same routing as
	 * the back key on the result page.
	 */
	final void returnPayResult() {
		String resultString = buildPayResult();
		finishWithResult(resultString);
	}

	/**
	 * Does nothing when no view has focus. "input_method" is the system service name for the input
	 * method manager.
	 */
	private void hideKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					"input_method");
			imm.hideSoftInputFromWindow(
					getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The label is the bank name, a card-type string ("00" credit, "01" debit, anything else
	 * prepaid), "：", then "**** " and the last four characters of card_cia. For example, a card
	 * ending 7890 shows "**** 7890". Only the masked part, from the end of bankNameText to the
	 * end, is coloured. card_cia must have at least four characters.
	 */
	private SpannableString buildCardLabel(String paiInfo, String bankcard_cia,
			String ci_ic, String card_cia) {
		String cardType;
		if ("00".equals(ci_ic)) {
			cardType = getStringRes("plugin_unionpay_more_cardmanage_creditcard");
		} else if ("01".equals(ci_ic)) {
			cardType = getStringRes("plugin_unionpay_more_cardmanage_debitcard");
		} else {
			cardType = getStringRes("plugin_unionpay_prepaidcard_prompt");
		}
		String bankNameText = bankcard_cia + cardType + "：";
		String labelText = bankNameText + "**** "
				+ card_cia.substring(card_cia.length() - 4);
		return UiUtils.colorText(labelText, bankNameText.length(),
				labelText.length(),
				getResources().getColor(R.color.union_actionbar_back));
	}

	/**
	 * A null or empty tip shows nothing. Otherwise the tip appears as a toast through showDialog.
	 */
	private void showTip(View p1, String tip, int offsetX) {
		if (tip != null && !"".equals(tip)) {
			showDialog(tip);
		}
	}

	/**
	 * Attaches both a focus listener and a text watcher, so the clear icon reacts to focus changes
	 * as well as to edits.
	 */
	public static void bindClearButton(EditText edittext, ImageView button) {
		edittext.setOnFocusChangeListener(createFocusListener(edittext,
				button));
		edittext.addTextChangedListener(createClearWatcher(edittext, button));
	}

	// Bridges through which the helper classes of this screen reach its private members
	static void dispatchPayPanel(OrderTransactionActivity activity, int cardType) {
		activity.showPayPanel(cardType);
	}

	static void dispatchOrderQueryResult(OrderTransactionActivity activity, ValueHolder holder) {
		activity.handleOrderQueryResult(holder);
	}

	static void dispatchSmsCodeResult(OrderTransactionActivity activity, ValueHolder holder,
			ValidateCodeData data) {
		activity.handleSmsCodeResult(holder, data);
	}

	static void dispatchSwitchPayMode(OrderTransactionActivity activity, Boolean credit) {
		activity.switchPayMode(credit);
	}

	static void dispatchShowMessage(OrderTransactionActivity activity, String message) {
		activity.showMessage(message);
	}

	/**
	 * Clears the inherited orderPageClosed flag before launching with the order and the merchant
	 * flag as extras.
	 */
	public static void start(OrderManageEntity entity, Boolean fromMerchant, Context context) {
		orderPageClosed = false;
		Intent intent = new Intent(context, OrderTransactionActivity.class);
		intent.putExtra("OT_KEY_INTENT_ORDER", entity);
		intent.putExtra("OT_KEY_INTENT_FROMMERCHANT", fromMerchant);
		context.startActivity(intent);
	}

	/**
	 * Called with the card returned from the picker. It updates the bank label and the masked
	 * phone number, and the chosen card becomes the one quick pay sends its SMS to.
	 */
	private void showSelectedCard(PanItem panItem) {
		bankInfoText.setText(buildCardLabel(panItem.getIsDefault(), panItem.getPanBank(),
				panItem.getPanType(), panItem.getPan()));

		phoneInfoText
				.setText(getStringRes("plugin_unionpay_more_cardmanage_addcard_mobile") + ":"
						+ ValidateUtils.maskPhone(panItem.getMobileNumber()));
		selectedPanItem = panItem;
	}

	/**
	 * In every branch the progress bar is hidden and the code button shown again. Only "0000"
	 * starts the countdown with data.countDownTask and watches incoming SMS for validateCodeEdit,
	 * the field stored by requestSmsCode. Codes consumed by handleSpecialErrorCode get only the
	 * error toast, and other codes also get a dialog with respDesc. A null parse shows the generic
	 * data error.
	 */
	private void handleSmsCodeResult(ValueHolder holder, ValidateCodeData data) {
		Button codeBtn = data.codeBtn;
		ProgressBar codePro = data.codePro;
		GetMobileMacEntity entity = (new MobileMacParser())
				.parse((String) holder.getValue());
		if (entity != null) {
			if ("0000".equals(entity.getRespCode())) {
				Toast.makeText(OrderTransactionActivity.this,
						getStringRes("plugin_unionpay_tips_sendcode"),
						Toast.LENGTH_SHORT).show();
				codePro.setVisibility(View.GONE);
				codeBtn.setVisibility(View.VISIBLE);
				CountdownButton macButton = new CountdownButton();
				macButton.startCountdown(codeBtn, data.countDownTask);
				SmsCodeReader.watchEditText(OrderTransactionActivity.this,
						validateCodeEdit);
			} else if (PluginUiUtils.handleSpecialErrorCode(entity.getRespCode(),
					OrderTransactionActivity.this)) {
				Toast.makeText(OrderTransactionActivity.this,
						getStringRes("plugin_unionpay_tips_sendcodeerro"),
						Toast.LENGTH_SHORT).show();
				codePro.setVisibility(View.GONE);
				codeBtn.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(OrderTransactionActivity.this,
						getStringRes("plugin_unionpay_tips_sendcodeerro"),
						Toast.LENGTH_SHORT).show();
				codePro.setVisibility(View.GONE);
				codeBtn.setVisibility(View.VISIBLE);
				showMessage(entity.getRespDesc());
			}
		} else {
			codePro.setVisibility(View.GONE);
			codeBtn.setVisibility(View.VISIBLE);
			showMessage(getStringRes("plugin_unionpay_tips_getdataerro"));
		}
	}

	private void switchPayMode(Boolean credit) {
		// Resize mode is set before the panel changes so the keyboard pushes the new form up
		// instead of covering it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		titleHelper.setTabHighlight(credit.booleanValue());
		// true selects card entry. false selects quick pay: it marks needAuth and swaps the
		// enabled tabs, then fetches the bound cards when logged in or shows the login form when
		// not.
		if (credit) {
			showInputCardPanel();
		} else {
			needAuth = true;
			oauthPayButton.setEnabled(true);
			quickPayButton.setEnabled(false);

			if (AppState.loginMode != null
					&& "1".equals(AppState.loginMode)) {
				fetchQuickPayList();
			} else {
				initQuickLoginView();

				selectWorkContainer.removeAllViews();
				selectWorkContainer.addView(quickLoginView, matchParentParams());
				quickLoginView
						.setAnimation(
								AnimationUtils.loadAnimation(this, getResources().getIdentifier(
										"plugin_unionpay_key_popupwindow_show", "anim",
										getPackageName())));
			}
		}
	}

	/**
	 * Shared by the login button (after keypad entry) and by the return from registration, which
	 * supplies the name and password directly.
	 */
	private void loginAndPay(String userName, String userPwd) {
		showLoadingDialog();
		new Thread(new SignedRequestTask(this, userName, userPwd)).start();
	}

	/**
	 * codeEdit is stored before the phone check so that the SMS watcher fills the field belonging
	 * to this request. An invalid phone leaves the button untouched. Otherwise the button is
	 * swapped for a reset progress bar until handleSmsCodeResult restores it.
	 */
	private void requestSmsCode(String phone, String businessType,
			String validateType, Button button, ProgressBar bar, int countDown,
			EditText codeEdit) {
		this.validateCodeEdit = codeEdit;
		if (InputValidator.checkPhone(this, phone)) {
			bar.setVisibility(View.VISIBLE);
			bar.setProgress(0);
			button.setVisibility(View.GONE);
			new Thread(new ValidateCodeTask(this, phone, businessType,
					validateType, button, bar, countDown)).start();
		}
	}

	/**
	 * Opens the card list picker with the bound cards. Its reply arrives in onActivityResult with
	 * request code 1.
	 */
	private void openCardList(List list) {
		CardManageActivity.startForResult(this, list, 0, 1);
	}

	/**
	 * Switching modes asks for confirmation first, because the new panel starts with empty fields.
	 * The chosen mode goes to ToggleFlagListener.
	 */
	private void confirmSwitchPayMode(boolean credit) {
		UiUtils.showConfirmDialog(this, "提示", "切换后将清空已输入内容，确定更换支付方式？",
				new ToggleFlagListener(this, credit),
				new DismissOnClickListener(this));
	}

	/**
	 * Same extras and flag reset as start, but returns the Intent instead of launching it.
	 */
	public static Intent createIntent(OrderManageEntity entity, Boolean fromMerchant, Context context) {
		orderPageClosed = false;
		Intent intent = new Intent(context, OrderTransactionActivity.class);
		intent.putExtra("OT_KEY_INTENT_ORDER", entity);
		intent.putExtra("OT_KEY_INTENT_FROMMERCHANT", fromMerchant);
		return intent;
	}

	/**
	 * The watcher is created without an activity, so it can be used on fields outside this screen.
	 */
	public static TextWatcher createClearWatcher(EditText editText,
			ImageView button) {
		return new ClearIconWatcher(null, editText, button);
	}

	static String fetchResultString(OrderTransactionActivity activity, Boolean isSuccess) {
		return activity.buildResultString(isSuccess);
	}

	static String fetchStringRes(OrderTransactionActivity activity, String name) {
		return activity.getStringRes(name);
	}

	/**
	 * The order fields come from the order check reply (merchantOrderTime is held as orderDate).
	 * On failure, respDesc and respCode are the order check's. Exceptions leave "".
	 */
	private String buildResultString(Boolean isSuccess) {
		String urlReslut = "";
		try {
			if (transactionInfo != null) {
				// With a return URL, fromMerchant selects XML, and otherwise the result is the URL
				// followed by a "?application=UpPay.Rsp&merchantId=..." query listing six fields
				// in fixed order.
				if (transactionInfo.getReturnUrl() != null) {
					String merchantId = "";
					String merchantOrderId = "";
					String merchantOrderTime = "";
					String merchantOrderAmt = "";
					String respCode = "";
					String respDesc = "";
					if (transactionInfo.getMerchantId() != null) {
						merchantId = transactionInfo.getMerchantId();
					}
					if (transactionInfo.getOrderId() != null) {
						merchantOrderId = transactionInfo.getOrderId();
					}
					if (transactionInfo.getOrderDate() != null) {
						merchantOrderTime = transactionInfo.getOrderDate();
					}
					if (transactionInfo.getOrderAmount() != null) {
						merchantOrderAmt = transactionInfo.getOrderAmount();
					}

					// On success respDesc is the Base64 of a string resource and respCode is
					// successCode. On failure the order reply's respDesc is used without encoding.
					if (isSuccess) {
						respDesc = Base64Encoder.encode(
								getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_result", "string", getPackageName())).getBytes("utf-8"));
						respCode = successCode;
					} else {
						if (transactionInfo.getRespDesc() != null) {
							respDesc = transactionInfo.getRespDesc();
						}
						if (transactionInfo.getRespCode() != null) {
							respCode = transactionInfo.getRespCode();
						}
					}

					if (fromMerchant) {
						UpPayResult result = new UpPayResult("UpPay.Rsp", merchantId,
								merchantOrderId, merchantOrderTime, merchantOrderAmt, "",
								"", "", "", respCode, respDesc);

						urlReslut = UpPayResponseXml.build(result);
					} else {
						String urlPara = "application=UpPay.Rsp&" + "merchantId="
								+ merchantId + "&" + "merchantOrderId=" + merchantOrderId
								+ "&" + "merchantOrderTime=" + merchantOrderTime + "&"
								+ "merchantOrderAmt=" + merchantOrderAmt + "&" + "respCode="
								+ respCode + "&" + "respDesc=" + respDesc;

						urlPara = "?" + urlPara;
						urlReslut = transactionInfo.getReturnUrl() + urlPara;
					}
				} else {
					// Without a return URL, a result is built only on success while
					// EnvironmentConfig.isEnabled() is false, and then it is always XML. Every
					// other case gives "".
					if (!EnvironmentConfig.isEnabled() && isSuccess) {
						String merchantId = "";
						String merchantOrderId = "";
						String merchantOrderTime = "";
						String merchantOrderAmt = "";
						String respCode = "";
						String respDesc = "";
						if (transactionInfo.getMerchantId() != null) {
							merchantId = transactionInfo.getMerchantId();
						}
						if (transactionInfo.getOrderId() != null) {
							merchantOrderId = transactionInfo.getOrderId();
						}
						if (transactionInfo.getOrderDate() != null) {
							merchantOrderTime = transactionInfo.getOrderDate();
						}
						if (transactionInfo.getOrderAmount() != null) {
							merchantOrderAmt = transactionInfo.getOrderAmount();
						}

						if (isSuccess) {
							respDesc = Base64Encoder.encode(getString(getResources().getIdentifier("plugin_unionpay_orderpay_exitpay_result", "string", getPackageName())).getBytes("utf-8"));
							respCode = successCode;
						} else {
							if (transactionInfo.getRespDesc() != null) {
								respDesc = transactionInfo.getRespDesc();
							}
							if (transactionInfo.getRespCode() != null) {
								respCode = transactionInfo.getRespCode();
							}
						}

						UpPayResult result = new UpPayResult("UpPay.Rsp", merchantId,
								merchantOrderId, merchantOrderTime, merchantOrderAmt, "",
								"", "", "", respCode, respDesc);

						urlReslut = UpPayResponseXml.build(result);
					} else {
						urlReslut = "";
					}
				}
			} else {
				urlReslut = "";
			}
		} catch (Exception e) {
		}
		return urlReslut;
	}

	static void dispatchOrderInfo(OrderTransactionActivity activity, ValueHolder holder) {
		activity.handleOrderInfo(holder);
	}

	private void handleOrderInfo(ValueHolder holder) {
		dismissLoadingDialog();
		// The order reply replaces transactionInfo even when it failed. The header is filled and a
		// panel chosen only on "0000"; other codes show the non-cancelable error dialog.
		transactionInfo = (new AppConfigParser()).parse((String) holder.getValue());
		if (transactionInfo != null) {
			if ("0000".equals(transactionInfo.getRespCode())) {
				// The amount arrives in cents; split it into the integer part and the last two digits
				String amt = transactionInfo.getOrderAmount();
				int length = amt.length();
				String amt_last2;
				// Worked examples: "1" gives amt_last2 "01" and amount 0, shown as "0.01"; "12"
				// gives "12" and 0, shown as "0.12"; "12345" shows "123.45".
				if (length == 1) {
					amt_last2 = "0" + amt;
				} else {
					amt_last2 = amt.substring(length - 2);
				}
				Long amount = Long.parseLong(amt) / 100L;
				merchantNameText.setText(transactionInfo.getMerchantName());
				orderMoneyText.setText(amount + "." + amt_last2);
				orderIdText.setText(transactionInfo.getOrderId());
				// 返回商户的URL，银行卡添加等页面返回商户时也用它
				AppState.redirectUrl = transactionInfo.getReturnUrl();
				UmpAnalysis.onPageIn(this, "p_order_confirm");
				// Remark "8" skips the type tabs and puts the prepaid form straight into
				// mainContainer, with order-type specific hints.
				if ("8".equals(transactionInfo.getRemark())) {
					panelState = "02";
					initPrepaidView();
					mainContainer.removeAllViews();
					mainContainer.addView(preaidView, matchParentParams());
					preaidCardNumLayout.setVisibility(View.VISIBLE);
					preaidCardInfoText.setVisibility(View.GONE);
					preaidCardNumEdit.setHint(getStringRes("plugin_unionpay_orderpay_ztcard_text"));
					preaidPwEdit.setHint(getStringRes("plugin_unionpay_orderpay_ztpw_text"));
				} else if (AppState.loginMode != null
						&& "1".equals(AppState.loginMode)) {
					switchPayMode(Boolean.valueOf(false));
					needAuth = true;
				} else {
					switchPayMode(Boolean.valueOf(true));
					needAuth = false;
				}
				// Stores a success result for the order right away in AppState.payResult.
				// handlePayResult later overwrites it with buildPayResult.
				AppState.payResult = buildResultString(Boolean.valueOf(true));
			} else if (transactionInfo.getRespDesc() != null) {
				showOrderErrorDialog(transactionInfo.getRespDesc());
			} else {
				showOrderErrorDialog(getStringRes("plugin_unionpay_orderpay_getordererro_text"));
			}
		} else {
			showOrderErrorDialog(getStringRes("plugin_unionpay_orderpay_getordererro_text"));
		}
	}

	/**
	 * Sends a market-info request for the paid order. initResultView calls it once, when the
	 * result view is first built.
	 */
	private void reportAnalytics(String orderId) {
		new MarketInfoRequest(this).requestMarketInfo(new MarketInfoCallback(this, orderId),
				"activity_2", orderId, "", "", "");
	}

	/**
	 * The first argument goes into the result view's merchant-name text and the second into its
	 * order-id text. Callers pass the merchant name and then the order id. resultView must already
	 * be inflated by initResultView.
	 */
	private void setMerchantInfo(String amount, String mname) {
		TextView orderMoneyMoneyText = (TextView) resultView
				.findViewById(R.id.ordertransaction_merchantname_tv);

		orderMoneyMoneyText.setText(amount);

		TextView orderId = (TextView) resultView
				.findViewById(R.id.plugin_unionpay_pop_ot_orderId_txt);

		orderId.setText(mname);
	}

	public static View.OnFocusChangeListener createFocusListener(
			EditText editText, ImageView button) {
		return new ClearIconFocusListener(editText, button);
	}

	/**
	 * Negative values leave only the card confirm button in the input area, 2 shows the credit
	 * panel, and any other value shows the debit panel.
	 */
	private void showPayPanel(int cardType) {
		if (cardType < 0) {
			inputAreaContainer.removeAllViews();
			inputAreaContainer.addView(cardNumConfirmButton);
		} else if (cardType == 2) {
			showCreditPanel();
		} else {
			showDebitPanel();
		}
	}

	static void dispatchPanBankInfo(OrderTransactionActivity activity, ValueHolder holder) {
		activity.handlePanBankInfo(holder);
	}

	/**
	 * Codes consumed by handleSpecialErrorCode skip everything else. The card type the user picked
	 * must map to the server's pan type; "00" continues with the credit submit and "01" with the
	 * debit submit. "5309" forces re-login and marks reLoginState 1.
	 */
	private void handlePanBankInfo(ValueHolder holder) {
		dismissLoadingDialog();
		panBankInfo = (new PanInfoParseState()).parse((String) holder.getValue());
		// A null parse marks the pan lookup as failed and shows the generic data error.
		if (panBankInfo != null) {
			String respCode = panBankInfo.getRespCode();
			if (!PluginUiUtils.handleSpecialErrorCode(respCode, this)) {
				if ("0000".equals(respCode)) {
					AppState.panInfoFailed = false;
					String cardType = cardTypeEdit.getText().toString();
					String panType = panBankInfo.getPanType();
					// cardTypeToCode turns the chosen type label into the server's pan-type code
					// before comparing. A matching type other than "00" or "01" does nothing
					// further.
					if (!PluginUiUtils.cardTypeToCode(cardType).equals(panType)) {
						UiUtils.showAlertDialog(this, "提示", "卡类型异常");
					} else if ("00".equals(panType)) {
						submitCreditCardPay();
					} else if ("01".equals(panType)) {
						submitDebitPay();
					}
				} else if ("5309".equals(respCode)) {
					PluginUiUtils.openReLoginActivity(this);
					AppState.reLoginState = 1;
				} else {
					AppState.panInfoFailed = true;
					showMessage(panBankInfo.getRespDesc());
				}
			}
		} else {
			AppState.panInfoFailed = true;
			showMessage(getStringRes("plugin_unionpay_tips_getdataerro"));
		}
	}

	/**
	 * A null or empty message shows nothing, so callers may pass a reply's respDesc without
	 * checking it. Each call builds a new dialog with one button.
	 */
	private void showMessage(String message) {
		if (message != null && !"".equals(message)) {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setMessage(message);
			DialogDismissListener listener = new DialogDismissListener(this, dialog);
			dialog.setButton(getStringRes("plugin_unionpay_more_changepwd_submit_result"), listener);
			dialog.show();
		}
	}

	/**
	 * Looks the string up by name at runtime. A missing resource gives "", which showMessage then
	 * ignores.
	 */
	private String getStringRes(String name) {
		String value = "";
		try {
			value = getString(getResources().getIdentifier(name, "string", getPackageName()));
		} catch (Exception e) {
		}
		return value;
	}

	static void dispatchPayResult(OrderTransactionActivity activity, ValueHolder holder) {
		activity.handlePayResult(holder);
	}

	private void handlePayResult(ValueHolder holder) {
		// Every parsed reply ends with AppState.payResult rebuilt. A null parse only clears the
		// secret fields and shows the apply-pay error.
		commonPayInfo = (new CommonPayParser()).parse((String) holder.getValue());
		if (commonPayInfo != null) {
			if ("0000".equals(commonPayInfo.getRespCode())) {
				// Misc "0" means the reply already holds the final outcome. Any other Misc value
				// hands over to background polling.
				if ("0".equals(commonPayInfo.getMisc())) {
					Logger.logMessage("doOrderPayResult: Misc为0则同步模式");
					dismissLoadingDialog();
					AppState.payRetryable = false;
					initResultView();
					setMerchantInfo(commonPayInfo.getMerchantName(), commonPayInfo.getMerchantOrderId());
					// The condition holds only when payType is "1", that is, for a card panel.
					if (!payType.equals("2") && payType.equals("1")) {
						if (panelState.equals("00")) {
							payTokenField = new ValueHolder(creditPhoneEdit.getText()
									.toString().trim());
						} else if (panelState.equals("01")) {
							payTokenField = new ValueHolder(debitPhoneEdit.getText()
									.toString().trim());
						} else {
							payTokenField = null;
						}
					}
					paySuccess = true;
				} else {
					Logger.logMessage("doOrderPayResult: Misc不为0异步模式");
					runAsyncPayResult();
				}
			} else if (PluginUiUtils.handleSpecialErrorCode(commonPayInfo.getRespCode(), this)) {
				dismissLoadingDialog();
				paySuccess = false;
			} else if ("5309".equals(commonPayInfo.getRespCode())) {
				dismissLoadingDialog();
				paySuccess = false;
				PluginUiUtils.openReLoginActivity(this);
				AppState.reLoginState = 1;
			} else if (commonPayInfo.getFailMark() != null
					&& "0".equals(commonPayInfo.getFailMark())) {
				dismissLoadingDialog();
				// These branches read transactionInfo's remark, so the order reply must have been
				// parsed before a payment reply arrives.
				if (!"8".equals(transactionInfo.getRemark())) {
					AppState.payRetryable = true;
				} else {
					AppState.payRetryable = false;
				}
				clearCardInputs();
				showMessage(commonPayInfo.getRespDesc());
			} else {
				dismissLoadingDialog();
				clearCardInputs();
				showMessage(commonPayInfo.getRespDesc());
				paySuccess = false;
				if (!"8".equals(transactionInfo.getRemark())) {
					AppState.payRetryable = true;
				} else {
					AppState.payRetryable = false;
				}
			}
			// When polling has just started, syncMode is already false, so the stored result
			// carries errorCode and errorDesc.
			AppState.payResult = buildPayResult();
		} else {
			dismissLoadingDialog();
			clearCardInputs();
			showMessage(getStringRes("plugin_unionpay_orderpay_applypayerro_text"));
			paySuccess = false;
		}
	}

	static void dispatchLoginResult(OrderTransactionActivity activity, ValueHolder holder) {
		activity.handleLoginResult(holder);
	}

	/**
	 * On success the login name is saved and login mode is set to "1". loginKeyList is reset to
	 * exactly one entry, and the bound-card fetch reuses the still-visible loading dialog. A
	 * session expiry while not logged in starts RetryLoginTask (re-init, then one more login)
	 * instead of re-login.
	 */
	private void handleLoginResult(ValueHolder holder) {
		// The parsed login is stored globally in AppState.userInfo, whatever its outcome. A null
		// parse marks the login as failed.
		AppState.userInfo = (new UserLoginParser()).parse((String) holder.getValue());
		if (AppState.userInfo != null) {
			if ("0000".equals(AppState.userInfo.getRespCode())) {
				AppState.loginFailed = false;
				new LoginNameStore(this).saveLoginName(AppState.userInfo.getLoginName());
				if (AppState.loginKeyList == null) {
					AppState.loginKeyList = new ArrayList<>();
				} else {
					AppState.loginKeyList.clear();
				}
				AppState.loginMode = "1";
				AppState.loginName = AppState.userInfo.getLoginName();
				// The saved key is the same joined keypad password that was sent in the login.
				AppState.loginKeyList.add(cardHelper.joinList(quickLoginCardList));
				fetchQuickPayList();
			} else if (PluginUiUtils.isSpecialErrorCode(AppState.userInfo.getRespCode())) {
				dismissLoadingDialog();
				if ("1".equals(AppState.loginMode)) {
					PluginUiUtils.openReLoginActivity(this);
				} else {
					new Thread(new RetryLoginTask(this)).start();
				}
			} else if ("5309".equals(AppState.userInfo.getRespCode())) {
				dismissLoadingDialog();
				PluginUiUtils.openReLoginActivity(this);
				AppState.reLoginState = 1;
			} else {
				dismissLoadingDialog();
				AppState.loginFailed = true;
				showMessage(AppState.userInfo.getRespDesc());
			}
		} else {
			dismissLoadingDialog();
			AppState.loginFailed = true;
			showMessage(getStringRes("plugin_unionpay_tips_getdataerro"));
		}
	}

	/**
	 * Used when the order cannot be loaded. The dialog cannot be cancelled or dismissed by
	 * touching outside, so the user leaves only through its button. It is stored in exitDialog so
	 * that onDestroy can cancel it.
	 */
	private void showOrderErrorDialog(String message) {
		exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setMessage(message);
		exitDialog.setCancelable(false);
		exitDialog.setCanceledOnTouchOutside(false);
		ConfirmDialogListener listener = new ConfirmDialogListener(this);
		exitDialog.setButton(getStringRes("plugin_unionpay_more_changepwd_submit_result"), listener);
		exitDialog.show();
	}

	static void dispatchCardBindList(OrderTransactionActivity activity, ValueHolder holder) {
		activity.handleCardBindList(holder);
	}

	static void dispatchFinishWithResult(OrderTransactionActivity activity, String result) {
		activity.finishWithResult(result);
	}

	/**
	 * Any parsed reply sets currentPage to 9, which is what onResume uses to refresh the list. A
	 * null parse shows the generic data error.
	 */
	private void handleCardBindList(ValueHolder holder) {
		dismissLoadingDialog();
		GetPanBankBindListEntity bindList = (new BankCardService())
				.parseBindList((String) holder.getValue());
		if (bindList != null) {
			currentPage = 9;
			if ("0000".equals(bindList.getRespCode())) {
				// With no bound cards, the card input view replaces the quick-pay area, with its
				// card images hidden and the number field empty.
				if (bindList.getPanItems() == null
						|| bindList.getPanItems().isEmpty()) { // 该用户尚未绑卡或其他异常
					selectWorkContainer.removeAllViews();
					initCardInputView();
					selectWorkContainer.addView(inputCardView, matchParentParams());
					cardImageLayout.setVisibility(View.GONE);
					inputCardView.setAnimation(AnimationUtils.loadAnimation(this,
							getResources().getIdentifier("plugin_unionpay_key_popupwindow_show", "anim", getPackageName())));
					cardNumEdit.setText("");
				} else {
					initQuickPayView();
					selectWorkContainer.removeAllViews();
					selectWorkContainer.addView(quickPayView, matchParentParams());
					quickPayView
							.setAnimation(
									AnimationUtils.loadAnimation(this, R.anim.plugin_unionpay_key_popupwindow_show));

					if (panItems == null) {
						panItems = new ArrayList<>();
					}
					panItems.clear();
					panItems.addAll(bindList.getPanItems());

					// The first card whose isDefault is "1" is selected. The variable is reset
					// after each non-matching card, so if no card matches, the first card is used.
					// For example, cards with isDefault "0" and "1" select the second one.
					PanItem selectedCardItem = null;
					Iterator iterator = panItems.iterator();
					while (iterator.hasNext()) {
						selectedCardItem = (PanItem) iterator.next();
						if ("1".equals(selectedCardItem.getIsDefault())) {
							break;
						}
						selectedCardItem = null;
					}

					if (selectedCardItem == null) {
						selectedCardItem = (PanItem) panItems.get(0);
					}
					selectedPanItem = selectedCardItem;

					bankInfoText.setText(buildCardLabel(selectedCardItem.getIsDefault(),
							selectedCardItem.getPanBank(), selectedCardItem.getPanType(),
							selectedCardItem.getPan()));
					phoneInfoText.setText(
							getStringRes("plugin_unionpay_orderpay_cardphone_text")
									+ ValidateUtils.maskPhone(selectedPanItem.getMobileNumber()));
				}
			} else if (!PluginUiUtils.handleSpecialErrorCode(bindList.getRespCode(),
					this)) {
				if ("5309".equals(bindList.getRespCode())) {
					PluginUiUtils.openReLoginActivity(this);
					AppState.reLoginState = 1;
				} else {
					showMessage(bindList.getRespDesc());
				}
			}
		} else {
			showMessage(getStringRes("plugin_unionpay_tips_getdataerro"));
		}
	}

	/**
	 * fromMerchant and the order-manage source only close this screen. The WAP source always jumps
	 * to the result URL, and the SMS source jumps only when the result is non-empty. Other cases
	 * broadcast the home-page intent and close. Any exception still closes the screen.
	 */
	private void finishWithResult(String result) {
		try {
			if (fromMerchant) {
				ActivityStack.finishActivity(getLocalClassName());
			} else if (AppState.comeFrom != null
					&& "ComeFrom_Wap".equals(AppState.comeFrom)) {
				jumpToUrl(result);
			} else if (AppState.comeFrom != null
					&& "ComeFrom_OrderManage".equals(AppState.comeFrom)) {
				ActivityStack.finishActivity(getLocalClassName());
			} else if (AppState.comeFrom != null
					&& "ComeFrom_Sms".equals(AppState.comeFrom)) {
				if (result != null && !"".equals(result)) {
					jumpToUrl(result);
				} else {
					sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
					ActivityStack.finishActivity(getLocalClassName());
				}
			} else {
				sendBroadcast(new Intent("com.unionpay.mobilepay.mpos.starthomepage"));
				ActivityStack.finishActivity(getLocalClassName());
			}
		} catch (Exception e) {
			ActivityStack.finishActivity(getLocalClassName());
		}
	}

	/**
	 * Plugin state is reset before navigating to CloseActivity with the parsed URI, and then this
	 * screen is closed.
	 */
	final void jumpToUrl(String query) {
		Uri uri = Uri.parse(query);
		PluginInitializer.resetState(getApplicationContext());
		LoadingActivity.navigate(this, CloseActivity.class, uri);
		ActivityStack.finishActivity(getLocalClassName());
	}

	/**
	 * Despite its name, it shows the tip as a toast.
	 */
	private void showDialog(String tip) {
		UiUtils.showToast(this, tip);
	}

	/**
	 * Must run before readIntentData and the init*View methods, because initMainView and the
	 * credit and login views use cardHelper. The loading dialog created here is the one
	 * showLoadingDialog reuses.
	 */
	private void initPopups() {
		View contentView = View.inflate(this,
				getResources().getIdentifier("plugin_unionpay_pop_hint", "layout", getPackageName()), null);
		contentView.setFocusable(false);
		// The popup takes neither focus nor touches.
		hintPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		hintPopup.setOutsideTouchable(true);
		hintPopup.setFocusable(false);
		hintPopup.setTouchable(false);

		hintOffset = PluginUiUtils.dipToPx(this, 160);
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.setCancelable(false);
		cardHelper = new PasswordKeyboard();
	}

	/**
	 * A missing intent or order restarts loading and finishes this screen. The merchant flag
	 * defaults to false.
	 */
	private void readIntentData() {
		Intent data = getIntent();
		if (data != null) {
			Logger.logMessage("商户传入数据" + data.toString());
			orderEntity = (OrderManageEntity) data
					.getSerializableExtra("OT_KEY_INTENT_ORDER");
			fromMerchant = data.getBooleanExtra(
					"OT_KEY_INTENT_FROMMERCHANT", false);

			if (orderEntity != null) {
				Logger.logMessage("商户传入数据" + orderEntity.toString());
				LogUtil.log("isFromMerchant==" + fromMerchant);
			} else {
				restartLoading();
			}
		} else {
			restartLoading();
		}
	}

	/**
	 * The root class is cleared so that LoadingActivity starts fresh rather than re-opening this
	 * screen.
	 */
	private void restartLoading() {
		Logger.logWithTag("异常进入情况,重新初始化");
		LoadingActivity.rootClass = null;
		startActivity(new Intent(this, LoadingActivity.class));
		finish();
	}

	/**
	 * Builds the root view once. It hides the title layout and wires the exit and more-info
	 * buttons.
	 */
	final void initSdkView() {
		currentPage = 1;
		if (!mainInitialized) {
			mainInitialized = true;
			mainView2 = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_sdk, null);
			exitPayButton = (Button) mainView2
					.findViewById(R.id.ordertransaction_exitpay_btn);
			moreInfoButton = (Button) mainView2
					.findViewById(R.id.ordertransaction_moreinfo_btn);
			debitContainer = (LinearLayout) mainView2
					.findViewById(R.id.ordertransaction_contain_layout);

			RelativeLayout titleLayout = (RelativeLayout) mainView2
					.findViewById(getResources().getIdentifier("ordertransaction_sdk_title_layout", "id", getPackageName()));
			titleLayout.setVisibility(View.GONE);

			exitPayButton.setOnClickListener(this);
			moreInfoButton.setOnClickListener(this);
		}
	}

	/**
	 * Requires titleHelper, which init creates before calling this. The order header fields filled
	 * later by handleOrderInfo are looked up here. Touches on the scroll view go to
	 * OnTouchDismissListener.
	 */
	final void initMainView() {
		currentPage = 2;

		if (!resultPageInitialized) {
			resultPageInitialized = true;

			mainView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ordertransaction, null);
			merchantNameText = (TextView) mainView.findViewById(getResources().getIdentifier("ordertransaction_merchantname_tv", "id", getPackageName()));

			titleHelper.setArrowVisible(mainView, false);

			orderMoneyText = (TextView) mainView
					.findViewById(R.id.ordertransaction_ordermoney_tv);
			orderIdText = (TextView) mainView.findViewById(R.id.plugin_unionpay_pop_ot_orderId_txt);

			mainContainer = (LinearLayout) mainView
					.findViewById(R.id.ordertransaction_main_layout);

			mainScrollView = (ScrollView) mainView
					.findViewById(R.id.ordertransaction_main_scrollview);
			mainScrollView.setOnTouchListener(new OnTouchDismissListener(this));
			cardHelper.setScrollTarget(mainScrollView);
		}
	}

	/**
	 * Builds the tab view once. The two tab buttons go through confirmSwitchPayMode in onClick.
	 */
	final void initSelectTypeView() {
		currentPage = 3;
		if (!selectViewInitialized) {
			selectViewInitialized = true;
			selectTypeView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_seltype, null);
			oauthPayButton = (LinearLayout) selectTypeView
					.findViewById(R.id.ordertransaction_selectoauthpay_btn);
			quickPayButton = (LinearLayout) selectTypeView
					.findViewById(R.id.ordertransaction_selectquickpay_btn);
			selectWorkContainer = (LinearLayout) selectTypeView
					.findViewById(R.id.ordertransaction_selectwork_layout);
			oauthPayButton.setOnClickListener(this);
			quickPayButton.setOnClickListener(this);
		}
	}

	/**
	 * The flag is cleared first, so each call inflates a new card-input view. The previous input
	 * area is emptied before its reference is replaced. The suggestion watcher receives the
	 * current debit fields, which are null until the debit view has been built.
	 */
	private void initCardInputView() {
		currentPage = 4;
		cardInputInitialized = false;
		if (!cardInputInitialized) {
			cardInputInitialized = true;
			inputCardView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_inputcard, null);

			if (inputAreaContainer != null) {
				inputAreaContainer.removeAllViews();
			}
			inputAreaContainer = (LinearLayout) inputCardView
					.findViewById(R.id.ordertransaction_inputAreaContainer);

			cardNumEdit = (EditText) inputCardView
					.findViewById(R.id.ordertransaction_inputcardnum_edt);
			cardTypeEdit = (EditText) inputCardView
					.findViewById(R.id.ordertransaction_inputcardType_edt);
			cardNumDelButton = (ImageView) inputCardView
					.findViewById(R.id.ordertransaction_inputcardnum_del_btn);

			cardNumConfirmButton = (Button) inputCardView
					.findViewById(R.id.ordertransaction_inputcardnum_confirm_btn);

			yzmPromptButton = (Button) inputCardView
					.findViewById(getResources().getIdentifier("plugin_unionpay_inputcardnum_yzm_prompt", "id", getPackageName()));
			yzmButton = (Button) inputCardView
					.findViewById(getResources().getIdentifier("plugin_unionpay_inputcardnum_yzm_btn", "id", getPackageName()));
			yzmProgressBar = (ProgressBar) inputCardView
					.findViewById(getResources().getIdentifier("plugin_unionpay_inputcardnum_yzm_Pb", "id", getPackageName()));

			cardImageLayout = (LinearLayout) inputCardView
					.findViewById(getResources().getIdentifier("plugin_unionpay_inputcardnum_imageview_layout", "id", getPackageName()));

			inputCardView
					.findViewById(getResources().getIdentifier("ordertransaction_inputcardnum_edt_layout", "id", getPackageName()));

			View bankNameLayout = inputCardView
					.findViewById(R.id.ordertransaction_inputcardnum_bankName_layout);

			bindClearButton(cardNumEdit, cardNumDelButton);

			TextView bankNameText = (TextView) inputCardView
					.findViewById(R.id.ordertransaction_bankName_tv);
			cardSuggestionWatcher = new CardSuggestionAdapter(this, this, debitPwEdit,
					debitPhoneList, bankNameText, bankNameLayout);
			cardNumEdit.addTextChangedListener(cardSuggestionWatcher);

			cardNumEdit.setOnEditorActionListener(new NextStepEditorListener(this));
			cardTypeEdit.addTextChangedListener(new AmountTextWatcher(this));
			cardNumEdit.addTextChangedListener(new CreditCardFormatWatcher(this));

			cardNumDelButton.setOnClickListener(this);
			yzmButton.setOnClickListener(this);
			yzmPromptButton.setOnClickListener(this);
			cardNumConfirmButton.setOnClickListener(this);
			cardTypeEdit.setOnClickListener(this);
		}

		cardNumEdit.setText("");
	}

	/**
	 * The phone list and view are created once, but the three fields are emptied on every call, so
	 * each new debit panel starts blank.
	 */
	private void initDebitView() {
		currentPage = 5;

		if (!debitInitialized) {
			debitInitialized = true;

			debitPhoneList = new ArrayList<>();

			debitView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_debit, null);

			debitPwEdit = (EditText) debitView
					.findViewById(R.id.ordertransaction_debitpay_pw_edt);
			debitPhoneEdit = (EditText) debitView
					.findViewById(getResources().getIdentifier("ordertransaction_debitpay_phone_edt", "id", getPackageName()));
			phoneDelButton = (ImageView) debitView
					.findViewById(getResources().getIdentifier("ordertransaction_debitpay_phone_del_btn", "id", getPackageName()));
			debitPhoneCodeEdit = (EditText) debitView
					.findViewById(getResources().getIdentifier("ordertransaction_debitpay_phonecode_edt", "id", getPackageName()));
			phoneCodeDelButton = (ImageView) debitView
					.findViewById(getResources().getIdentifier("ordertransaction_debitpay_phonecodedel_btn", "id", getPackageName()));
			getPhoneCodeButton = (Button) debitView
					.findViewById(R.id.ordertransaction_debitpay_getphonecode_btn);
			debitConfirmButton = (Button) debitView
					.findViewById(R.id.ordertransaction_debitpay_confirm_btn);
			debitMacProgressBar = (ProgressBar) debitView
					.findViewById(getResources().getIdentifier("plugin_unionpay_debitpay_mac_pgb", "id", getPackageName()));
			debitYzmPromptButton = (Button) debitView
					.findViewById(getResources().getIdentifier("plugin_unionpay_debitpay_yzm_prompt", "id", getPackageName()));
			debitYzmButton = (Button) debitView
					.findViewById(getResources().getIdentifier("plugin_unionpay_debitpay_yzm_btn", "id", getPackageName()));

			debitView
					.findViewById(getResources().getIdentifier("ordertransaction_debitpay_pw_edt_layout", "id", getPackageName()));
			debitView
					.findViewById(getResources().getIdentifier("ordertransaction_debitpay_phone_edt_layout", "id", getPackageName()));
			debitView
					.findViewById(getResources().getIdentifier("ordertransaction_debitpay_phonecode_edt_layout", "id", getPackageName()));

			debitPwEdit.setOnTouchListener(new DebitPinInputTouchListener(this));
			bindClearButton(debitPhoneEdit, phoneDelButton);
			bindClearButton(debitPhoneCodeEdit, phoneCodeDelButton);
			phoneDelButton.setOnClickListener(this);
			phoneCodeDelButton.setOnClickListener(this);
			getPhoneCodeButton.setOnClickListener(this);
			debitYzmButton.setOnClickListener(this);
			debitYzmPromptButton.setOnClickListener(this);

			debitConfirmButton.setOnClickListener(this);
		}
		debitPwEdit.setText("");
		debitPhoneEdit.setText("");
		debitPhoneCodeEdit.setText("");
	}

	/**
	 * Like initDebitView, it builds once and clears every field, including the expiry date, on
	 * each call.
	 */
	private void initCreditView() {
		currentPage = 6;

		if (!creditInitialized) {
			creditInitialized = true;

			creditCardList = new ArrayList<>();
			creditView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_credit, null);

			creditValidateEdit = (EditText) creditView.findViewById(R.id.ordertransaction_creditpay_validate_edt);
			creditValidateEdit.addTextChangedListener(new ExpiryDateWatcher());
			creditCvnEdit = (EditText) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_cvn_edt", "id", getPackageName()));
			creditPhoneEdit = (EditText) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_phone_edt", "id", getPackageName()));
			creditPhoneDelButton = (ImageView) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_phone_del_btn", "id", getPackageName()));
			creditPhoneCodeEdit = (EditText) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_phonecode_edt", "id", getPackageName()));
			creditPhoneCodeDelButton = (ImageView) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_phonecodedel_btn", "id", getPackageName()));
			creditGetPhoneCodeButton = (Button) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_getphonecode_btn", "id", getPackageName()));
			creditGetCodeProgressBar = (ProgressBar) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_getphonecode_pro", "id", getPackageName()));
			creditConfirmButton = (Button) creditView.findViewById(getResources().getIdentifier("ordertransaction_creditpay_confirm_btn", "id", getPackageName()));
			creditYzmPromptButton = (Button) creditView.findViewById(getResources().getIdentifier("plugin_unionpay_creditpay_yzm_prompt", "id", getPackageName()));
			creditYzmButton = (Button) creditView.findViewById(getResources().getIdentifier("plugin_unionpay_creditpay_yzm_btn", "id", getPackageName()));

			cardHelper.bindCvn2Field(this, creditCvnEdit);
			creditCvnEdit.setOnTouchListener(new Cvn2InputTouchListener(this));
			bindClearButton(creditPhoneEdit, creditPhoneDelButton);
			bindClearButton(creditPhoneCodeEdit, creditPhoneCodeDelButton);

			creditPhoneDelButton.setOnClickListener(this);
			creditPhoneCodeDelButton.setOnClickListener(this);
			creditGetPhoneCodeButton.setOnClickListener(this);
			creditYzmButton.setOnClickListener(this);
			creditYzmPromptButton.setOnClickListener(this);
			creditConfirmButton.setOnClickListener(this);
		}

		creditCvnEdit.setText("");
		creditPhoneEdit.setText("");
		creditPhoneCodeEdit.setText("");
		creditValidateEdit.setText("");
	}

	/**
	 * Builds once and does not clear fields. Clearing happens in clearPrepaidInputs on the back
	 * key.
	 */
	private void initPrepaidView() {
		currentPage = 7;
		if (!preaidInitialized) {
			preaidInitialized = true;
			preaidCardList = new ArrayList<>();
			preaidView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_preaid, null);

			preaidCardInfoText = (TextView) preaidView.findViewById(getResources().getIdentifier("ordertransaction_preaidcardinfo_tv", "id", getPackageName()));
			preaidCardNumEdit = (EditText) preaidView.findViewById(getResources().getIdentifier("ordertransaction_preaidpay_cardnum_edt", "id", getPackageName()));
			preaidCardDelButton = (ImageView) preaidView.findViewById(getResources().getIdentifier("ordertransaction_preaidpay_cardnum_edt_del_btn", "id", getPackageName()));
			preaidPwEdit = (EditText) preaidView.findViewById(getResources().getIdentifier("ordertransaction_preaidpay_pw_edt", "id", getPackageName()));
			preaidConfirmButton = (Button) preaidView.findViewById(getResources().getIdentifier("ordertransaction_preaidpay_confirm_btn", "id", getPackageName()));
			preaidYzmPromptButton = (Button) preaidView.findViewById(getResources().getIdentifier("plugin_unionpay_preaidpay_yzm_prompt", "id", getPackageName()));
			preaidYzmButton = (Button) preaidView.findViewById(getResources().getIdentifier("plugin_unionpay_preaidpay_yzm_btn", "id", getPackageName()));

			preaidCardNumLayout = (RelativeLayout) preaidView.findViewById(getResources().getIdentifier("ordertransaction_preaidpay_cardnum_edt_layout", "id", getPackageName()));
			preaidView.findViewById(getResources().getIdentifier("ordertransaction_preaidpay_pw_edt_layout", "id", getPackageName()));

			preaidCardNumEdit.setOnFocusChangeListener(createFocusListener(
					preaidCardNumEdit, preaidCardDelButton));
			preaidCardNumEdit.addTextChangedListener(new PrepaidCardFormatWatcher(this));
			preaidCardNumEdit.setOnEditorActionListener(new PasswordEditorActionListener(this));

			preaidPwEdit.setOnTouchListener(new PinInputTouchListener(this));
			preaidCardDelButton.setOnClickListener(this);
			preaidConfirmButton.setOnClickListener(this);
			preaidYzmButton.setOnClickListener(this);
			preaidYzmPromptButton.setOnClickListener(this);
		}
	}

	/**
	 * Inflated again on each call with a new keypad entry list. The user name is prefilled with
	 * the last saved login name, or "" if there is none.
	 */
	private void initQuickLoginView() {
		currentPage = 8;
		quickLoginInitialized = false;
		if (!quickLoginInitialized) {
			quickLoginInitialized = true;
			quickLoginCardList = new ArrayList<>();
			this.savedLoginName = new LoginNameStore(this)
					.getLastLoginName();
			quickLoginView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_quicklogin, null);

			quickLoginUserEdit = (EditText) quickLoginView.findViewById(R.id.ordertransaction_quicklogin_username_edt);
			quickLoginUserDelImage = (ImageView) quickLoginView.findViewById(getResources().getIdentifier("ordertransaction_quicklogin_usernamedel_btn", "id", getPackageName()));
			quickLoginPwEdit = (EditText) quickLoginView.findViewById(R.id.ordertransaction_quicklogin_pw_edt);
			quickLoginForgetButton = (Button) quickLoginView.findViewById(getResources().getIdentifier("ordertransaction_quicklogin_forgestpw_btn", "id", getPackageName()));
			quickLoginKeepCheckBox = (CheckBox) quickLoginView.findViewById(getResources().getIdentifier("ordertransaction_quicklogin_keepusename_chx", "id", getPackageName()));
			quickLoginRegisterButton = (Button) quickLoginView.findViewById(getResources().getIdentifier("ordertransaction_quicklogin_register_btn", "id", getPackageName()));
			quickLoginButton = (Button) quickLoginView.findViewById(getResources().getIdentifier("ordertransaction_quicklogin_login_btn", "id", getPackageName()));
			quickLoginView.findViewById(getResources().getIdentifier("ordertransaction_quicklogin_pw_edt_layout", "id", getPackageName()));

			bindClearButton(quickLoginUserEdit, quickLoginUserDelImage);
			cardHelper.bindPasswordField(this, quickLoginUserEdit);
			quickLoginPwEdit.setOnTouchListener(new OrderInputTouchListener(this));
			quickLoginUserDelImage.setOnClickListener(this);
			quickLoginForgetButton.setOnClickListener(this);
			quickLoginRegisterButton.setOnClickListener(this);
			quickLoginButton.setOnClickListener(this);

			if (savedLoginName == null)
				savedLoginName = "";
			quickLoginUserEdit.setText(savedLoginName);
			quickLoginPwEdit.setText("");
		}
	}

	/**
	 * Built once. handleCardBindList and showSelectedCard fill its bank and phone labels.
	 */
	private void initQuickPayView() {
		currentPage = 9;
		if (!quickPayInitialized) {
			quickPayInitialized = true;
			quickPayView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_quickpay, null);

			bankInfoText = (TextView) quickPayView.findViewById(R.id.ordertransaction_quickpay_bankinfo_tv);
			quickPayOtherBankButton = (ImageButton) quickPayView.findViewById(R.id.ordertransaction_quickpay_otherbank_btn);
			phoneInfoText = (TextView) quickPayView.findViewById(getResources().getIdentifier("ordertransaction_quickpay_phoneinfo_tv", "id", getPackageName()));
			quickPayPhoneCodeEdit = (EditText) quickPayView.findViewById(getResources().getIdentifier("ordertransaction_quickpay_phonecode_edt", "id", getPackageName()));
			quickPayPhoneDelButton = (ImageView) quickPayView.findViewById(getResources().getIdentifier("ordertransaction_quickpay_phonecodedel_btn", "id", getPackageName()));
			quickPayGetPhoneCodeButton = (Button) quickPayView.findViewById(getResources().getIdentifier("ordertransaction_quickpay_getphonecode_btn", "id", getPackageName()));
			quickPayConfirmButton = (Button) quickPayView.findViewById(R.id.ordertransaction_quickpay_confirm_btn);

			quickPayMacProgressBar = (ProgressBar) quickPayView.findViewById(getResources().getIdentifier("plugin_unionpay_quickpay_mac_pgb", "id", getPackageName()));
			quickPayYzmPromptButton = (Button) quickPayView.findViewById(getResources().getIdentifier("plugin_unionpay_quickpay_yzm_prompt", "id", getPackageName()));
			quickPayYzmButton = (Button) quickPayView.findViewById(getResources().getIdentifier("plugin_unionpay_quickpay_yzm_btn", "id", getPackageName()));
			quickPayYzmProgressBar = (ProgressBar) quickPayView.findViewById(getResources().getIdentifier("plugin_unionpay_quickpay_yzm_Pb", "id", getPackageName()));

			quickPayView.findViewById(getResources().getIdentifier("ordertransaction_quickpay_phonecode_edt_layout", "id", getPackageName()));

			bindClearButton(quickPayPhoneCodeEdit, quickPayPhoneDelButton);
			quickPayOtherBankButton.setOnClickListener(this);

			quickPayPhoneDelButton.setOnClickListener(this);
			quickPayGetPhoneCodeButton.setOnClickListener(this);
			quickPayConfirmButton.setOnClickListener(this);

			quickPayYzmButton.setOnClickListener(this);
			quickPayYzmPromptButton.setOnClickListener(this);

		}
	}

	/**
	 * currentPage is set to 10 on every call, but the view, the arrow wiring and reportAnalytics
	 * run only the first time. The result view replaces everything in debitContainer. The title
	 * arrow is hidden for merchant callers and shown otherwise.
	 */
	private void initResultView() {
		boolean isNeedExitTitle = true;
		currentPage = 10;

		if (!resultInitialized) {
			resultInitialized = true;
			resultView = View.inflate(this,
					R.layout.plugin_unionpay_activity_ot_result, null);
			resultView.findViewById(R.id.fl_arrow).setOnClickListener(new OrderTransactionClickListener(this));
			debitContainer.removeAllViews();
			debitContainer.addView(resultView);
			titleHelper.setArrowVisible(mainView, fromMerchant.booleanValue() ? false : isNeedExitTitle);

			reportAnalytics(transactionInfo.getOrderId());
		}
	}

	/**
	 * Called from the back key on the debit panel. Clears both the fields and the collected phone
	 * entries.
	 */
	private void clearDebitInputs() {
		debitPwEdit.setText("");
		debitPhoneEdit.setText("");
		debitPhoneCodeEdit.setText("");

		if (debitPhoneList != null && !debitPhoneList.isEmpty()) {
			debitPhoneList.clear();
		}
	}

	/**
	 * Called from the back key on the credit panel. Clears the four fields and the keypad entries.
	 */
	private void clearCreditInputs() {
		creditPhoneCodeEdit.setText("");
		creditCvnEdit.setText("");
		creditPhoneEdit.setText("");
		creditValidateEdit.setText("");

		if (creditCardList != null && !creditCardList.isEmpty()) {
			creditCardList.clear();
		}
	}

	/**
	 * The order of calls matters: the helpers, then initPopups (cardHelper), then readIntentData
	 * (fromMerchant), then the views that nest inside one another, then setContentView, then the
	 * order request. The session-timeout receiver registered last is unregistered in onDestroy.
	 */
	@Override
	public void init(Bundle savedInstanceState) {
		ActivityStack.addActivity(this);
		currentActivityName = getLocalClassName();

		titleHelper = new OrderTabsHelper(this);
		payModeChecker = new OrderFieldValidator(this);

		initPopups();

		readIntentData();
		initSdkView();
		initMainView();
		debitContainer.addView(mainView, matchParentParams());
		initSelectTypeView();
		mainContainer.addView(selectTypeView, matchParentParams());

		setContentView(mainView2);

		queryOrder();

		sessionReceiver = new SessionTimeoutReceiver(this);
		IntentFilter filter = new IntentFilter("com.unionpay.mobilepay.mpos.plugin.session.timeout");
		registerReceiver(sessionReceiver, filter);

	}

	@Override
	public void onInputComplete(int status) {
	}

	/**
	 * Returns a new params object on each call, so each added view gets its own instance.
	 */
	public LinearLayout.LayoutParams matchParentParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return params;
	}

	@Override
	public void initActionBar() {
		IndexActvity.setupActionBar(this);
	}

	/**
	 * On the result page, leaving returns the payment result directly. Everywhere else the user
	 * must confirm the exit.
	 */
	@Override
	public void goBack() {
		if (currentPage == 10)
			finishWithResult(buildPayResult());
		else
			showExitDialog();
	}

	/**
	 * The debit and credit panels return to the type tabs on card entry with their fields cleared.
	 * The prepaid form does the same unless the order is remark "8", in which case it asks to
	 * exit. Page 11 shows the result view, pages 10 and 12 to 16 return the result, and the
	 * remaining listed pages ask to exit.
	 */
	public void onBackPressedHandle() {
		if (currentPage == 1 || currentPage == 2 || currentPage == 3
				|| currentPage == 4 || currentPage == 8) {
			showExitDialog();
		} else if (currentPage == 5) {
			clearDebitInputs();

			initSelectTypeView();
			mainContainer.removeAllViews();
			mainContainer.addView(selectTypeView, matchParentParams());
			switchPayMode(true);
		} else if (currentPage == 6) {
			clearCreditInputs();
			initSelectTypeView();
			mainContainer.removeAllViews();
			mainContainer.addView(selectTypeView, matchParentParams());
			switchPayMode(true);
		} else if (currentPage == 7) {
			clearPrepaidInputs();

			if ("8".equals(transactionInfo.getRemark())) {
				showExitDialog();
			} else {
				initSelectTypeView();
				mainContainer.removeAllViews();
				mainContainer.addView(selectTypeView, matchParentParams());
				switchPayMode(true);
			}
		} else if (currentPage == 9) {
			showExitDialog();
		} else if (currentPage == 10) {
			finishWithResult(buildPayResult());
		} else {
			if (currentPage == 11) {
				Logger.logMessage("returnViewBack+11调用结果页面");
				initResultView();
			} else if (currentPage == 12 || currentPage == 13
					|| currentPage == 14) {
				finishWithResult(buildPayResult());
			} else if (currentPage == 15) {
				finishWithResult(buildPayResult());
			} else if (currentPage == 16) {
				finishWithResult(buildPayResult());
			}
		}
	}

	/**
	 * The two labels are the values cardTypeToCode converts in handlePanBankInfo, so the dialog's
	 * option text must match what that method expects.
	 */
	public void showCardTypeDialog() {
		String[] cardType = new String[] { "信用卡", "借记卡" };
		AlertDialog.Builder cardTypeDialog = new AlertDialog.Builder(this);
		cardTypeDialog.setItems(cardType,
				new OptionSelectListener(this, cardType));

		typeDialog = cardTypeDialog.create();
		typeDialog.show();
	}

	/**
	 * Clears only the secret fields after a failed payment: debit password, CVN and prepaid
	 * password. Each field is null-checked because its panel may never have been built.
	 */
	public void clearCardInputs() {
		Logger.logWithTag("支付失败，清除数据");

		if (debitPwEdit != null) {
			debitPwEdit.setText("");
		}

		if (creditCvnEdit != null) {
			creditCvnEdit.setText("");
		}

		if (preaidPwEdit != null) {
			preaidPwEdit.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the card picker. fromResultPicker is set even when it returns no data, so
		// the next onResume skips its reload.
		if (requestCode == 1) {
			fromResultPicker = true;
			if (data != null) {
				PanItem item = (PanItem) data.getSerializableExtra("bind");
				Logger.logMessage("用户选择银行" + item.toString());
				showSelectedCard(item);
			}
		} else if (requestCode == 10 && Activity.RESULT_OK == resultCode) {
			Logger.logMessage("注册返回订单支付页面，自动发起登陆");
			loginAndPay(data.getStringExtra("loginName"),
					data.getStringExtra("loginPwd"));
		}
	}

	/**
	 * Views are matched by reference. Fields of panels never built are null and never match the
	 * clicked view.
	 */
	@Override
	public void onClick(View v) {
		if (v == exitPayButton) {
			showExitDialog();
		} else if (v == moreInfoButton) {
			MoreActivity.start(this, getResources().getIdentifier("plugin_unionpay_OrderManage_Title_text", "string", getPackageName()));
		} else if (v == creditConfirmButton) {
			if (payModeChecker.isStepValid(1)) {
				submitCreditPay();
			}
		} else if (v == cardTypeEdit) {
			showCardTypeDialog();
		} else if (v == preaidCardDelButton) {
			preaidCardNumEdit.setText("");
		} else if (v == oauthPayButton) {
			hideKeyboard();
			confirmSwitchPayMode(true);
		} else if (v == quickPayButton) {
			hideKeyboard();
			confirmSwitchPayMode(false);
		} else if (v == cardNumDelButton) {
			cardNumEdit.setText("");
		} else if (v == cardNumConfirmButton) {// 点击输入信用卡/借记卡 确定按钮
			// The card confirm button only runs the two validators, which show their own prompts.
			if (InputValidator.checkCard(cardNumEdit)) {
				InputValidator.checkCardType(cardTypeEdit);
			}
		} else if (v == phoneDelButton) {
			debitPhoneEdit.setText("");
		} else if (v == phoneCodeDelButton) {
			debitPhoneCodeEdit.setText("");
		} else if (v == getPhoneCodeButton) {
			// Card panels request codes with types "2" and "3" and countdown 3. Quick pay below
			// uses "2", "4" and 4.
			requestSmsCode(debitPhoneEdit.getText().toString(), "2",
					"3", getPhoneCodeButton, debitMacProgressBar, 3,
					debitPhoneCodeEdit);
		} else if (v == debitConfirmButton) {
			// 借记卡确认按钮
			if (payModeChecker.isStepValid(2)) {
				submitCreditPay();
			}
		} else if (v == creditPhoneDelButton) {
			creditPhoneEdit.setText("");
		} else if (v == creditPhoneCodeDelButton) {
			creditPhoneCodeEdit.setText("");
		} else if (v == creditGetPhoneCodeButton) {
			requestSmsCode(creditPhoneEdit.getText().toString(), "2",
					"3", creditGetPhoneCodeButton, creditGetCodeProgressBar,
					3, creditPhoneCodeEdit);
		} else if (v == preaidConfirmButton) {
			submitPrepaidPay();
		} else if (v == quickLoginUserDelImage) {
			quickLoginUserEdit.setText("");
		} else if (v == quickLoginForgetButton) {
			startActivity(new Intent(this, FindPasswordActivity.class));
		} else if (v == quickLoginRegisterButton) {
			startActivityForResult(new Intent(this, RegisterActivity.class),
					10);
		} else if (v == quickLoginButton) {
			// The retry counter is reset on each click, so every manual login starts a fresh retry
			// budget.
			retryCount = 0;
			submitQuickLogin();
		} else if (v == quickPayOtherBankButton) {
			openCardList(panItems);
		} else if (v == quickPayPhoneDelButton) {
			quickPayPhoneCodeEdit.setText("");
		} else if (v == quickPayGetPhoneCodeButton) {
			// The SMS request is sent only when the selected bound card has a phone number.
			if (selectedPanItem.getMobileNumber() != null
					&& !"".equals(selectedPanItem.getMobileNumber())) {
				requestSmsCode(selectedPanItem.getMobileNumber(), "2",
						"4", quickPayGetPhoneCodeButton, quickPayMacProgressBar,
						4, quickPayPhoneCodeEdit);
			}
		} else if (v == quickPayConfirmButton) {
			submitQuickPay();
		} else if (v == resultRetryButton) {
			finishWithResult(buildPayResult());
		} else if (v == showQuestionButton) {
			showQuestionChooser();
		} else if (v == secureQuestionDelImage) {
			secureQuestionEdit.setText("");
		} else if (v == registerSecureQuestionImage) {
			showTip(registerSecureQuestionImage,
					getStringRes("plugin_unionpay_RegisterView_SecureQuestion_warn"),
					hintOffset);
		} else if (v == dealButton) {
			startActivity(new Intent(this, DealActivity.class));
		} else if (v == resultConfirmButton) {
			finishWithResult(buildPayResult());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The exit dialog is cancelled before the receiver is unregistered. Non-empty lists are
	 * cleared and set to null, and the reply entities are dropped before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {

		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.cancel();
		}
		unregisterReceiver(sessionReceiver);
		resumed = false;

		if (this.panItems != null && !this.panItems.isEmpty()) {
			this.panItems.clear();
			this.panItems = null;
		}
		if (this.debitPhoneList != null && !this.debitPhoneList.isEmpty()) {
			this.debitPhoneList.clear();
			this.debitPhoneList = null;
		}
		if (this.creditCardList != null && !this.creditCardList.isEmpty()) {
			this.creditCardList.clear();
			this.creditCardList = null;
		}
		if (this.preaidCardList != null && !this.preaidCardList.isEmpty()) {
			this.preaidCardList.clear();
			this.preaidCardList = null;
		}
		if (this.savedLoginName != null)
			this.savedLoginName = "";
		if (this.quickLoginCardList != null
				&& !this.quickLoginCardList.isEmpty()) {
			this.quickLoginCardList.clear();
			this.quickLoginCardList = null;
		}
		if (this.cardBindList != null && !this.cardBindList.isEmpty()) {
			this.cardBindList.clear();
			this.cardBindList = null;
		}
		if (this.bankListA != null && !this.bankListA.isEmpty()) {
			this.bankListA.clear();
			this.bankListA = null;
		}
		if (this.bankListB != null && !this.bankListB.isEmpty()) {
			this.bankListB.clear();
			this.bankListB = null;
		}
		if (this.bankListC != null && !this.bankListC.isEmpty()) {
			this.bankListC.clear();
			this.bankListC = null;
		}
		if (this.bankListD != null && !this.bankListD.isEmpty()) {
			this.bankListD.clear();
			this.bankListD = null;
		}
		if (this.bankListE != null && !this.bankListE.isEmpty()) {
			this.bankListE.clear();
			this.bankListE = null;
		}
		if (this.bankListF != null && !this.bankListF.isEmpty()) {
			this.bankListF.clear();
			this.bankListF = null;
		}
		orderEntity = null;
		transactionInfo = null;
		panBankInfo = null;
		commonPayInfo = null;

		super.onDestroy();
	}

	/**
	 * A back press that is not a repeat runs onBackPressedHandle. Repeated back events are
	 * consumed and ignored, and all other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressedHandle();
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			handled = false;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmpAnalysis.onPageOut(this, "p_order_confirm");
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumed = true;
		AppState.activityActive = true;
		// Coming back from the card picker skips this reload once, so the picked card is not
		// overwritten by a fresh list.
		if (fromResultPicker) {
			fromResultPicker = false;
		} else {
			try {
				switch (currentPage) {
				// On card input, a user who logged in elsewhere while quick pay was pending
				// (needAuth) gets the bound-card list.
				case 4:
					if (AppState.loginMode != null
							&& "1".equals(AppState.loginMode) && needAuth) {
						fetchQuickPayList();
					}
					break;
				// On the bound-card page, a logged-in user gets a refreshed list. Otherwise the
				// session is treated as gone: the tabs return, the keypad entries and password are
				// cleared, and the login form is shown.
				case 9:
					if (AppState.loginMode != null
							&& "1".equals(AppState.loginMode)) {
						fetchQuickPayList();
						break;
					}
					initSelectTypeView();
					mainContainer.removeAllViews();
					mainContainer.addView(selectTypeView, matchParentParams());
					if (quickLoginCardList != null
							&& !quickLoginCardList.isEmpty()) {
						quickLoginCardList.clear();
					}
					quickLoginPwEdit.setText("");
					switchPayMode(Boolean.valueOf(false));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Failures while reloading are passed to handler as message 1020.
				handler.sendEmptyMessage(1020);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
