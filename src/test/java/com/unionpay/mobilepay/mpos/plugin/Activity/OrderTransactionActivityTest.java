/*
 * Tests the payment screen against a test server. Each test seeds one order with amount "12345",
 * which shows as 123.45, and an empty terminal id. It reaches the screen either through
 * LoadingActivity's link handling (openLink) or directly through
 * OrderTransactionActivity.createIntent. The helpers then wait for the order id to appear, because
 * the order is fetched in the background. The tests pay by debit card with PIN and SMS code, by
 * credit card with expiry and CVN2, by prepaid card, and by quick pay with a logged-in user's
 * bound cards. They also cover session expiry and re-login, and the result or exit that
 * CloseActivity hands to a web caller's return URL.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.LoadingActivity;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.Entity.OrderManageEntity;
import com.unionpay.mobilepay.mpos.plugin.Entity.PanItem;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginUiUtils;

import standin.CardData;
import standin.CardRequests;
import standin.DealServer;
import standin.OrderData;
import standin.PayRequests;
import standin.SmsData;
import standin.TestHost;
import standin.UserData;

/** The cashier: a merchant's order opened from its deep link, paid in the ways the cashier offers. */
@RunWith(RobolectricTestRunner.class)
public class OrderTransactionActivityTest {

	static final String MERCHANT = "M00000000000001";
	static final String ORDER_TIME = "20261215120000";
	static final String MOBILE = "13800138000";

	private DealServer server;
	private OrderData.Order order;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		// The activity stack, the dialog shadow and the AppState fields below are static, so they
		// keep their values across tests in one JVM; each is put back to its starting value here.
		ActivityStack.finishAll();
		ShadowAlertDialog.reset();
		AppState.loginMode = null;
		AppState.comeFrom = null;
		AppState.lastActionTime = 0;
		AppState.needValidateCode = false;
		AppState.rootCheckState = "GETROOT_ISNOTRUN";
		OrderLaunchActivity.orderPageClosed = false;
		// This Order object is the server's own record, so later tests read its orderStatus and
		// payMent directly to see what the payment did.
		order = server.data().area(OrderData.class).add("", MERCHANT, "银商优选有限公司", "ORD0001", ORDER_TIME,
				"12345");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** LoadingActivity's step after its checks, for a VIEW intent with the link; the screen it opens. */
	private Intent openLink(String merchantId, String orderId, String orderTime) throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("upmpos://pay?merchantId=" + merchantId
				+ "&merchantOrderId=" + orderId + "&merchantOrderTime=" + orderTime));
		final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
		// the signature check refused this build and finished the screen; what follows a passed check:
		ReflectionHelpers.setField(loading, "mFinished", false);
		ReflectionHelpers.setField(loading, "action", link.getAction());
		ReflectionHelpers.setField(loading, "dataUri", link.getData());
		// processLaunchData starts the next screen asynchronously, so the wait below idles the
		// looper 100 ms per poll until a started intent shows up.
		ReflectionHelpers.callInstanceMethod(loading, "processLaunchData");
		final Intent[] next = new Intent[1];
		TestHost.waitUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			next[0] = shadowOf(loading).getNextStartedActivity();
			return next[0] != null;
		});
		return next[0];
	}

	/** The cashier as the deep link opens it (LoadingOrderRedirectCallback's intent), once it shows the order. */
	/** The cashier as a merchant's page opens it through the deep link, with its return URL. */
	private OrderTransactionActivity openFromWebCaller(String returnUrl) throws Exception {
		// Set on the server's terms for this order before the screen opens, so the order reply
		// carries this return URL.
		server.data().area(PayRequests.PayData.class).terms(order).returnUrl = returnUrl;
		final OrderTransactionActivity cashier = Robolectric
				.buildActivity(OrderTransactionActivity.class, openLink(MERCHANT, order.orderId, ORDER_TIME)).setup()
				.get();
		// The order id text is empty until the order query returns.
		TestHost.waitUntil(() -> text(cashier, R.id.plugin_unionpay_pop_ot_orderId_txt).length() > 0);
		return cashier;
	}

	private OrderTransactionActivity openCashier() throws Exception {
		return openCashierController().get();
	}

	/**
	 * Returns the controller rather than the activity, so tests can pause and resume the cashier
	 * while another screen is in front.
	 */
	private ActivityController<OrderTransactionActivity> openCashierController() throws Exception {
		OrderManageEntity entity = new OrderManageEntity();
		entity.setMerchantId(MERCHANT);
		entity.setOrderId(order.orderId);
		entity.setOrderTime(ORDER_TIME);
		final ActivityController<OrderTransactionActivity> controller = Robolectric.buildActivity(
				OrderTransactionActivity.class, OrderTransactionActivity.createIntent(entity, false, TestHost.app()))
				.setup();
		TestHost.waitUntil(() -> text(controller.get(), R.id.plugin_unionpay_pop_ot_orderId_txt).length() > 0);
		return controller;
	}

	private static String text(OrderTransactionActivity cashier, int id) {
		return ((TextView) cashier.findViewById(id)).getText().toString();
	}

	/** Asks for an SMS code with the button and returns the one the stand-in sent to the phone. */
	private String smsCode(View button, String phone) throws Exception {
		final SmsData sms = server.data().area(SmsData.class);
		// Keeps the last SMS object already on record, so the identity check below only passes on
		// a newly sent one.
		final SmsData.Sms before = sms.lastSms(phone);
		button.performClick();
		TestHost.waitUntil(() -> sms.lastSms(phone) != null && sms.lastSms(phone) != before);
		return CardTestSupport.smsCode(server, phone);
	}

	/** Waits for the result page ("支付成功", in place of the order), with the merchant and the order id. */
	private void waitForResultPage(final OrderTransactionActivity cashier) throws Exception {
		// The result page replaces the order layout, so the order amount view disappears when it
		// is shown.
		TestHost.waitUntil(() -> cashier.findViewById(R.id.ordertransaction_ordermoney_tv) == null);
		// The page title is the first child of the "完成" button's parent.
		assertEquals("支付成功", ((TextView) ((android.view.ViewGroup) cashier.findViewById(R.id.fl_arrow).getParent())
				.getChildAt(0)).getText().toString());
		assertEquals("银商优选有限公司", text(cashier, R.id.ordertransaction_merchantname_tv));
		assertEquals(order.orderId, text(cashier, R.id.plugin_unionpay_pop_ot_orderId_txt));
		assertEquals("完成", text(cashier, R.id.fl_arrow));
	}

	/** Debit card number, PIN on the keypad, phone and an SMS code (the one sent, or another). */
	private void fillDebit(OrderTransactionActivity cashier, boolean rightCode) throws Exception {
		cashier.cardNumEdit.setText(CardData.DEBIT_CARD.pan);
		// The card type field is filled from the number just entered.
		assertEquals("借记卡", cashier.cardTypeEdit.getText().toString());
		CardTestSupport.typeOnKeypad(cashier.debitPwEdit, CardData.DEBIT_CARD.pin);
		cashier.debitPhoneEdit.setText(MOBILE);
		String code = smsCode(cashier.findViewById(R.id.ordertransaction_debitpay_getphonecode_btn), MOBILE);
		// A wrong code only changes the sixth character: "123450" becomes "123451", and "123456"
		// becomes "123450".
		cashier.debitPhoneCodeEdit.setText(rightCode ? code : code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
	}

	@Test
	public void deepLinkOpensTheCashierWithTheOrder() throws Exception {
		Intent next = openLink(MERCHANT, "ORD0001", ORDER_TIME);
		assertEquals(OrderTransactionActivity.class.getName(), next.getComponent().getClassName());
		final OrderTransactionActivity cashier = Robolectric.buildActivity(OrderTransactionActivity.class, next)
				.setup().get();
		TestHost.waitUntil(() -> text(cashier, R.id.ordertransaction_merchantname_tv).length() > 0);
		assertEquals("银商优选有限公司", text(cashier, R.id.ordertransaction_merchantname_tv));
		// "12345" is shown with two decimals as "123.45".
		assertEquals("123.45", text(cashier, R.id.ordertransaction_ordermoney_tv));
		assertEquals("ORD0001", text(cashier, R.id.plugin_unionpay_pop_ot_orderId_txt));
	}

	@Test
	public void payByDebitCardWithPinAndSmsCode() throws Exception {
		OrderTransactionActivity cashier = openCashier();
		fillDebit(cashier, true);
		cashier.findViewById(R.id.ordertransaction_debitpay_confirm_btn).performClick();

		waitForResultPage(cashier);
		assertEquals(OrderData.PAID, order.orderStatus);
	}

	@Test
	public void wrongSmsCodeIsRefusedAndThePayCanBeRetried() throws Exception {
		OrderTransactionActivity cashier = openCashier();
		fillDebit(cashier, false);
		cashier.findViewById(R.id.ordertransaction_debitpay_confirm_btn).performClick();

		// The dialog shows the message SmsData gives for that reply code, and the order stays
		// unpaid.
		assertEquals(SmsData.describe("3010"), CardTestSupport.dialogMessage());
		assertEquals(OrderData.UNPAID, order.orderStatus);
		// payRetryable set means the positive button leads back to the form rather than away.
		assertTrue(AppState.payRetryable);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// the PIN was cleared; typed again with the code that was sent
		assertEquals("", cashier.debitPwEdit.getText().toString());
		CardTestSupport.typeOnKeypad(cashier.debitPwEdit, CardData.DEBIT_CARD.pin);
		cashier.debitPhoneCodeEdit.setText(CardTestSupport.smsCode(server, MOBILE));
		// Reset before the second confirm click, as each test below does before repeating a
		// confirm.
		AppState.lastActionTime = 0;
		cashier.findViewById(R.id.ordertransaction_debitpay_confirm_btn).performClick();

		waitForResultPage(cashier);
		assertEquals(OrderData.PAID, order.orderStatus);
	}

	@Test
	public void payByCreditCardWithExpiryCvn2AndSmsCode() throws Exception {
		OrderTransactionActivity cashier = openCashier();
		cashier.cardNumEdit.setText(CardData.CREDIT_CARD.pan);
		assertEquals("信用卡", cashier.cardTypeEdit.getText().toString());
		// The expiry is typed in two chunks, and the field puts the slash between them: "12" plus
		// "49" gives "12/49".
		cashier.creditValidateEdit.setText("12");
		cashier.creditValidateEdit.append("49");
		assertEquals("12/49", cashier.creditValidateEdit.getText().toString());
		CardTestSupport.typeOnKeypad(cashier.creditCvnEdit, CardData.CREDIT_CARD.cvn2);
		cashier.creditPhoneEdit.setText(MOBILE);
		cashier.creditPhoneCodeEdit.setText(
				smsCode(cashier.findViewById(R.id.ordertransaction_creditpay_getphonecode_btn), MOBILE));
		cashier.findViewById(R.id.ordertransaction_creditpay_confirm_btn).performClick();

		waitForResultPage(cashier);
		assertEquals(OrderData.PAID, order.orderStatus);
	}

	@Test
	public void unknownOrderShowsTheServersMessage() throws Exception {
		// Added and then deleted, so the server no longer knows ORD0002.
		order = server.data().area(OrderData.class).add("", MERCHANT, "银商优选有限公司", "ORD0002", ORDER_TIME, "100");
		server.data().area(OrderData.class).delete(order);
		Robolectric.buildActivity(OrderTransactionActivity.class, openLink(MERCHANT, "ORD0002", ORDER_TIME)).setup();

		assertEquals("订单不存在", CardTestSupport.dialogMessage());
	}

	@Test
	public void payTheStandInSettlesLaterIsPolledUntilItReportsTheResult() throws Exception {
		// The server answers the payment and the first two status polls with "in progress", and
		// reports the order paid on the third poll.
		server.data().area(PayRequests.PayData.class).terms(order).settleAfterPolls = 3;
		OrderTransactionActivity cashier = openCashier();
		fillDebit(cashier, true);
		cashier.findViewById(R.id.ordertransaction_debitpay_confirm_btn).performClick();

		// the reply said "in progress"; the first two polls too, the third reports it paid
		waitForResultPage(cashier);
		assertEquals(OrderData.PAID, order.orderStatus);
		// errorCode holds the reply code of the final poll.
		assertEquals("0000", cashier.errorCode);
	}

	@Test
	public void leavingAfterThePayHandsTheResultToTheWebCallerThroughCloseActivity() throws Exception {
		String returnUrl = server.baseUrl() + "/merchant/return";
		OrderTransactionActivity cashier = openFromWebCaller(returnUrl);
		fillDebit(cashier, true);
		cashier.findViewById(R.id.ordertransaction_debitpay_confirm_btn).performClick();
		waitForResultPage(cashier);
		cashier.findViewById(R.id.fl_arrow).performClick();

		Intent close = shadowOf(cashier).getNextStartedActivity();
		assertEquals(CloseActivity.class.getName(), close.getComponent().getClassName());
		assertTrue(cashier.isFinishing());
		// a browser takes the caller's URL
		ComponentName browser = new ComponentName("standin.browser", "standin.browser.BrowserActivity");
		IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
		http.addCategory(Intent.CATEGORY_DEFAULT);
		http.addDataScheme("http");
		shadowOf(TestHost.app().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(TestHost.app().getPackageManager()).addIntentFilterForActivity(browser, http);
		CloseActivity relay = Robolectric.buildActivity(CloseActivity.class, close).setup().get();
		Intent view = shadowOf(relay).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		Uri result = view.getData();
		// Everything before '?' is the caller's return URL; the result is sent as its query.
		assertEquals(returnUrl, result.toString().substring(0, result.toString().indexOf('?')));
		assertEquals("UpPay.Rsp", result.getQueryParameter("application"));
		assertEquals(MERCHANT, result.getQueryParameter("merchantId"));
		assertEquals(order.orderId, result.getQueryParameter("merchantOrderId"));
		assertEquals("12345", result.getQueryParameter("merchantOrderAmt"));
		assertEquals("0000", result.getQueryParameter("respCode"));
		// respDesc is Base64 of UTF-8 text; flag 0 is Base64.DEFAULT.
		assertEquals("支付成功", new String(android.util.Base64.decode(result.getQueryParameter("respDesc"), 0), "UTF-8"));
	}

	@Test
	public void quickPayLogsInInTheCashierAndPaysWithABoundCard() throws Exception {
		// A quick-pay user with a password digest, a phone, and a security question with its
		// answer.
		server.data().area(UserData.class).add("payer01", UserData.digest("abc123"), MOBILE, "您的出生地是？", "北京");
		CardData cards = server.data().area(CardData.class);
		// The credit card is bound to another phone with "0", and the debit card to MOBILE with
		// "1". The login below expects the debit card to be chosen.
		cards.bind("payer01", CardData.CREDIT_CARD.pan, "13900139000", "0");
		cards.bind("payer01", CardData.DEBIT_CARD.pan, MOBILE, "1");
		ActivityController<OrderTransactionActivity> controller = openCashierController();
		final OrderTransactionActivity cashier = controller.get();
		cashier.findViewById(R.id.ordertransaction_selectquickpay_btn).performClick();
		// Choosing quick pay first asks for confirmation; the positive button opens the login
		// fields.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		cashier.quickLoginUserEdit.setText("payer01");
		AccountTestSupport.typePassword(cashier.quickLoginPwEdit, "abc123");
		cashier.findViewById(R.id.ordertransaction_quicklogin_login_btn).performClick();

		// logged in: the default card is chosen
		TestHost.waitUntil(() -> cashier.findViewById(R.id.ordertransaction_quickpay_bankinfo_tv) != null
				&& text(cashier, R.id.ordertransaction_quickpay_bankinfo_tv).length() > 0);
		assertEquals("1", AppState.loginMode);
		assertEquals("中国工商银行借记卡：**** 3445", text(cashier, R.id.ordertransaction_quickpay_bankinfo_tv));

		// another card picked from the card manager
		cashier.findViewById(R.id.ordertransaction_quickpay_otherbank_btn).performClick();
		// The card manager is started for a result, so its intent is taken from the
		// started-for-result record.
		Intent pick = shadowOf(cashier).getNextStartedActivityForResult().intent;
		// Pausing the cashier imitates it leaving the foreground while the card manager is shown.
		controller.pause();
		final CardManageActivity manager = Robolectric.buildActivity(CardManageActivity.class, pick).setup().get();
		TestHost.waitUntil(() -> manager.cardAdapter != null && manager.cardAdapter.getCount() == 2);
		ListView list = (ListView) manager.findViewById(R.id.morepage_cardmanage_listview);
		// Position 0 is the credit card, as the assertion that follows shows.
		list.performItemClick(null, 0, 0);
		assertEquals(CardData.CREDIT_CARD.pan, ((PanItem) shadowOf(manager).getResultIntent().getSerializableExtra("bind")).getPan());
		// Robolectric does not route results between activities on its own, so the manager's
		// result is fed to the cashier by hand before it resumes.
		shadowOf(cashier).receiveResult(pick, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
		controller.resume();
		ShadowLooper.idleMainLooper();
		assertEquals("招商银行信用卡：**** 5678", text(cashier, R.id.ordertransaction_quickpay_bankinfo_tv));

		cashier.quickPayPhoneCodeEdit
				.setText(smsCode(cashier.findViewById(R.id.ordertransaction_quickpay_getphonecode_btn), "13900139000"));
		cashier.findViewById(R.id.ordertransaction_quickpay_confirm_btn).performClick();

		waitForResultPage(cashier);
		assertEquals(OrderData.PAID, order.orderStatus);
		assertEquals("快捷支付", order.payMent);
	}

	@Test
	public void sessionExpiryDuringPaymentOpensTheSessionDialogThenThePaymentGoesOn() throws Exception {
		ActivityController<OrderTransactionActivity> controller = openCashierController();
		OrderTransactionActivity cashier = controller.get();
		fillDebit(cashier, true);
		String oldSession = AppState.sessionId;
		// With the sessions cleared, the payment request arrives with an expired session.
		server.data().sessions.clear();
		cashier.findViewById(R.id.ordertransaction_debitpay_confirm_btn).performClick();

		Intent next = CardTestSupport.nextStarted(cashier);
		assertEquals(PluginCustomDialogActivity.class.getName(), next.getComponent().getClassName());
		// The dialog screen learns its task from the "dialog_task" extra.
		assertEquals(PluginCustomDialogActivity.TASK_SESSION_CHECK, next.getIntExtra("dialog_task", 0));
		controller.pause();
		final PluginCustomDialogActivity dialog = Robolectric.buildActivity(PluginCustomDialogActivity.class, next)
				.setup().get();
		// The dialog finishes itself once it has opened a new session on the server.
		TestHost.waitUntil(() -> dialog.isFinishing());
		assertTrue(server.data().sessions.containsKey(AppState.sessionId));
		assertNotEquals(oldSession, AppState.sessionId);
		controller.resume();

		AppState.lastActionTime = 0;
		cashier.findViewById(R.id.ordertransaction_debitpay_confirm_btn).performClick();
		waitForResultPage(cashier);
		assertEquals(OrderData.PAID, order.orderStatus);
	}

	@Test
	public void sessionDialogReLoginShowsTheStandInsCaptchaAndLogsIn() throws Exception {
		server.data().area(UserData.class).add("payer01", UserData.digest("abc123"), MOBILE, "您的出生地是？", "北京");
		OrderTransactionActivity cashier = openCashier();
		// Starts PluginCustomDialogActivity with the re-login task; the started intent is taken
		// from the cashier's shadow.
		PluginUiUtils.openCustomDialog(cashier, PluginCustomDialogActivity.TASK_RELOGIN);
		final PluginCustomDialogActivity dialog = Robolectric
				.buildActivity(PluginCustomDialogActivity.class, shadowOf(cashier).getNextStartedActivity()).setup()
				.get();
		// The captcha arrives as an image and becomes the button's BitmapDrawable background.
		TestHost.waitUntil(() -> dialog.valCodeButton_re.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		assertTrue(dialog.valCodeBitmap.getWidth() > 0);

		dialog.nameEdit.setText("payer01");
		AccountTestSupport.typePassword(dialog.passwordEdit, "abc123");
		dialog.findViewById(R.id.dialog_relogin_ok_btn).performClick();
		TestHost.waitUntil(() -> dialog.isFinishing());
		assertEquals("1", AppState.loginState);
		// The server's session records which user logged in under the LOGIN_NAME key.
		assertEquals("payer01", server.data().sessions.get(AppState.sessionId).values.get(CardRequests.LOGIN_NAME));
	}

	/** A login reply that is no HTTP 200 ("http_state_nonet" in the app) gives the no-network message. */
	@Test
	public void sessionDialogReLoginWithAFailedReplySaysNoNetwork() throws Exception {
		// Every "UserLogin.Req" now throws on the server, which the method comment above says
		// reaches the app as a reply other than HTTP 200.
		server.register("UserLogin.Req", request -> {
			throw new IllegalStateException("stand-in failure: HTTP 500");
		});
		OrderTransactionActivity cashier = openCashier();
		PluginUiUtils.openCustomDialog(cashier, PluginCustomDialogActivity.TASK_RELOGIN);
		final PluginCustomDialogActivity dialog = Robolectric
				.buildActivity(PluginCustomDialogActivity.class, shadowOf(cashier).getNextStartedActivity()).setup()
				.get();
		dialog.nameEdit.setText("payer01");
		AccountTestSupport.typePassword(dialog.passwordEdit, "abc123");
		dialog.findViewById(R.id.dialog_relogin_ok_btn).performClick();
		assertEquals(AccountTestSupport.text(R.string.plugin_unionpay_prompt_nonetwork), CardTestSupport.dialogMessage());
	}

	@Test
	public void prepaidOnlyOrderIsPaidByPrepaidCard() throws Exception {
		// With remark "8" in the order's terms, the cashier shows the prepaid card fields, as the
		// next assertion checks.
		server.data().area(PayRequests.PayData.class).terms(order).remark = "8";
		OrderTransactionActivity cashier = openCashier();
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.ordertransaction_preaidpay_cardnum_edt_layout).getVisibility());
		cashier.preaidCardNumEdit.setText(PayRequests.PayData.PREPAID_CARD);
		CardTestSupport.typeOnKeypad(cashier.preaidPwEdit, PayRequests.PayData.PREPAID_PIN);
		cashier.findViewById(R.id.ordertransaction_preaidpay_confirm_btn).performClick();

		waitForResultPage(cashier);
		assertEquals(OrderData.PAID, order.orderStatus);
		assertEquals("预付卡支付", order.payMent);
	}

	@Test
	public void leavingBeforePayingHandsTheUserExitToTheWebCaller() throws Exception {
		String returnUrl = server.baseUrl() + "/merchant/return";
		OrderTransactionActivity cashier = openFromWebCaller(returnUrl);
		// Back opens exitDialog, and its positive button confirms leaving.
		cashier.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		cashier.exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent close = shadowOf(cashier).getNextStartedActivity();
		assertEquals(CloseActivity.class.getName(), close.getComponent().getClassName());
		Uri result = close.getData();
		assertEquals("UpPay.Rsp", result.getQueryParameter("application"));
		assertEquals(order.orderId, result.getQueryParameter("merchantOrderId"));
		// Leaving unpaid hands "9000" and its description to the caller, while the order stays
		// unpaid on the server.
		assertEquals("9000", result.getQueryParameter("respCode"));
		assertEquals("用户退出支付", new String(android.util.Base64.decode(result.getQueryParameter("respDesc"), 0), "UTF-8"));
		assertEquals(OrderData.UNPAID, order.orderStatus);
	}
}
