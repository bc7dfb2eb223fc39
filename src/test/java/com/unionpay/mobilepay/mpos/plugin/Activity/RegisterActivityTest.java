/*
 * Opens RegisterActivity the way the login screen does: it clicks the register button and builds
 * the recorded intent, against a DealServer started fresh in each setUp. fillForm enters
 * everything except the SMS code and returns the code the server sent. Each test then decides what
 * goes into the code field: the right code, a changed one, or nothing. The first test also hands
 * the register result back to the kept login screen with receiveResult, using the kept
 * registerIntent, to check that it logs the new user in.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.TestHost;
import standin.UserData;

/** Registering from the login screen: SMS code, password on the keypad, security question. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private static final String PHONE = "13912345678";
	private static final String PASSWORD = "qwe789";

	private DealServer server;
	private LoginActivity login;
	private RegisterActivity register;
	private Intent registerIntent;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.plugin_unionpay_LoginView_register_btn).performClick();
		registerIntent = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), registerIntent.getComponent().getClassName());
		register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Everything but the SMS code: phone, code requested, passwords, answer, question, agreement. */
	private String fillForm() throws Exception {
		register.usernameInput.setText(PHONE);
		// The click asks the server to send a code to the phone already typed, so the phone must
		// be set first.
		register.mobileMacButton.performClick();
		String code = CardTestSupport.smsCode(server, PHONE);
		AccountTestSupport.typePassword(register.passwordInput, PASSWORD);
		AccountTestSupport.typePassword(register.repasswordInput, PASSWORD);
		register.securityAnswerInput.setText("小白");
		register.secureQuestionButton.performClick();
		// Item 1 of the question list must be the question later found in user.secureQuestion.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		register.agreeCheck.setChecked(true);
		// Robolectric's activity reports no focused view unless told: the answer field has it
		shadowOf(register).setCurrentFocus(register.securityAnswerInput);
		return code;
	}

	@Test
	public void registersAndTheLoginScreenLogsTheNewUserIn() throws Exception {
		register.mobileMacInput.setText(fillForm());
		register.findViewById(R.id.plugin_unionpay_Register_register_btn).performClick();
		// The screen finishes itself once the server accepts the registration.
		TestHost.waitUntil(() -> register.isFinishing());

		UserData.User user = server.data().area(UserData.class).find(PHONE);
		assertNotNull(user);
		assertEquals(PHONE, user.mobileNumber);
		assertEquals("您的出生地是？", user.secureQuestion);
		assertEquals("小白", user.secureAnswer);
		// Only a digest of the password is stored. Comparing it with UserData.digest of the same
		// text shows the keypad entry arrived unchanged.
		assertEquals(UserData.digest(PASSWORD), user.passwordDigest);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		Intent result = shadowOf(register).getResultIntent();
		assertEquals(PHONE, result.getStringExtra("loginName"));

		// back on the login screen, the new user is logged in
		shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, result);
		Intent next = CardTestSupport.nextStarted(login);
		assertEquals(UserManagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", AppState.loginState);
		assertEquals(PHONE, AppState.userInfo.getLoginName());
	}

	@Test
	public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
		String code = fillForm();
		// The sixth digit is raised by one, wrapping 9 to 0. For example, 482915 becomes 482916
		// and 482919 becomes 482910, so the code always differs from the one sent.
		register.mobileMacInput.setText(code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
		register.findViewById(R.id.plugin_unionpay_Register_register_btn).performClick();
		// The toast shows the server's reply, so the wait ends once that message appears.
		TestHost.waitUntil(() -> "短信验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

		assertNull(server.data().area(UserData.class).find(PHONE));
		assertFalse(register.isFinishing());
	}

	/** A blank SMS code: the screen says so and sends nothing. */
	@Test
	public void blankFieldIsRefusedBeforeAnythingIsSent() throws Exception {
		fillForm();
		register.findViewById(R.id.plugin_unionpay_Register_register_btn).performClick();

		assertEquals(AccountTestSupport.text(R.string.plugin_unionpay_tips_codeerro), ShadowToast.getTextOfLatestToast());
		// The loading dialog never showed and focus moved to the code field, so the check ran on
		// the screen before any request and no user was created.
		assertFalse(register.loadingDialog.isShowing());
		assertTrue(register.mobileMacInput.hasFocus());
		assertNull(server.data().area(UserData.class).find(PHONE));
	}
}
