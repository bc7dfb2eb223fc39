/*
 * Tests LoginActivity and ReLoginActivity against a running server, with one debit card bound to
 * the user so that the user manager opened after login has a known card count to wait on. Logins
 * go either through AccountTestSupport.logIn or through the screen's own fields, with the password
 * typed on the keypad. Each test checks the login on both sides: AppState.loginState and userInfo
 * in the app, and LOGIN_NAME in the server's session for AppState.sessionId. Two tests change the
 * server's sessions behind the app's back, one removing a session and one expiring its login, to
 * drive the renewal and re-login paths.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.CardData;
import standin.CardRequests;
import standin.DealServer;
import standin.StandInData;
import standin.TestHost;
import standin.UserData;

/** Logging in (password on the keypad), the login captcha, and logging in again after the login lapsed. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private static final String USER = AccountTestSupport.NAME;

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
		// This one bound card gives the count that openUserManager waits for.
		server.data().area(CardData.class).bind(USER, CardData.DEBIT_CARD.pan, AccountTestSupport.MOBILE, "1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ActivityController<UserManagerActivity> openUserManager(Intent intent) throws Exception {
		// Fails early if the login led anywhere other than the user manager.
		assertEquals(UserManagerActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<UserManagerActivity> manager = Robolectric.buildActivity(UserManagerActivity.class, intent)
				.setup();
		TextView cards = (TextView) manager.get().findViewById(R.id.morepage_myinfo_usernamelogin_bindcards_num);
		// The card count arrives from a server reply, and the shown text is the number followed by
		// a space.
		TestHost.waitUntil(() -> "1 ".equals(cards.getText().toString()));
		return manager;
	}

	@Test
	public void logsInAndTheUserManagerShowsTheNameAndBoundCards() throws Exception {
		ActivityController<UserManagerActivity> manager = openUserManager(
				AccountTestSupport.logIn(USER, AccountTestSupport.PASSWORD));

		assertEquals("1", AppState.loginState);
		assertEquals(USER, AppState.userInfo.getLoginName());
		// The server's session must hold the login name too, not only the app.
		assertEquals(USER, server.data().sessions.get(AppState.sessionId).values.get(CardRequests.LOGIN_NAME));
		View screen = manager.get().getWindow().getDecorView();
		assertEquals(USER, ((TextView) screen.findViewById(R.id.morepage_myinfo_username_tv)).getText().toString());
		assertEquals("137****1111",
				((TextView) screen.findViewById(R.id.morepage_myinfo_usernamelogin_mobile_tv)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameEdit.setText(USER);
		// abc124 is not the user's password.
		AccountTestSupport.typePassword(login.passwordEdit, "abc124");
		login.findViewById(R.id.plugin_unionpay_LoginView_login_btn).performClick();

		assertEquals("用户名或密码错误", CardTestSupport.dialogMessage());
		// A refused login leaves no trace: no login state or user in the app, no screen started,
		// and no login name in the server session.
		assertNotEquals("1", AppState.loginState);
		assertNull(AppState.userInfo);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(server.data().sessions.get(AppState.sessionId).values.get(CardRequests.LOGIN_NAME));
	}

	/** The login screen asks for a captcha when it opens and shows the image the stand-in serves. */
	@Test
	public void captchaImageIsRequestedAndShown() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The captcha is requested as the screen opens; once the button is visible, the progress
		// indicator must be gone.
		TestHost.waitUntil(() -> login.validateCodeButton.getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, login.validateCodeProgress.getVisibility());
		Drawable image = login.validateCodeButton.getBackground();
		assertTrue(image instanceof BitmapDrawable);
		// the stand-in's image: four digits, 3x3 pixels each font pixel
		assertEquals(51, ((BitmapDrawable) image).getBitmap().getWidth());
		assertEquals(21, ((BitmapDrawable) image).getBitmap().getHeight());
	}

	/** A session the server no longer knows (3022): the app starts a new one and sends the login again. */
	@Test
	public void unknownSessionIsRenewedAndTheLoginSentAgain() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestHost.waitUntil(() -> login.validateCodeButton.getVisibility() == View.VISIBLE);
		// Waiting for the captcha first means the screen's opening request has completed on the
		// session before that session is taken away.
		String oldSession = AppState.sessionId;
		// After this, the server no longer knows the session while the app still holds its id.
		server.data().sessions.remove(oldSession);
		login.usernameEdit.setText(USER);
		AccountTestSupport.typePassword(login.passwordEdit, AccountTestSupport.PASSWORD);
		login.findViewById(R.id.plugin_unionpay_LoginView_login_btn).performClick();

		Intent next = CardTestSupport.nextStarted(login);
		assertEquals(UserManagerActivity.class.getName(), next.getComponent().getClassName());
		// A new id shows that the session was renewed, and its login name shows that the login was
		// sent again on it.
		assertNotEquals(oldSession, AppState.sessionId);
		assertEquals(USER, server.data().sessions.get(AppState.sessionId).values.get(CardRequests.LOGIN_NAME));
	}

	/** A request after the login lapsed (5309) opens the re-login screen, which logs in on a new session. */
	@Test
	public void reLoginAfterTheLoginLapsed() throws Exception {
		ActivityController<UserManagerActivity> manager = openUserManager(
				AccountTestSupport.logIn(USER, AccountTestSupport.PASSWORD));
		String oldSession = AppState.sessionId;
		// Only the login on the session expires; the session itself stays known to the server.
		UserData.expireLogin(server.data().sessions.get(oldSession));

		// Resuming makes the user manager send a request again, and that request meets the lapsed
		// login.
		manager.pause().resume();
		Intent next = CardTestSupport.nextStarted(manager.get());
		assertEquals(ReLoginActivity.class.getName(), next.getComponent().getClassName());
		ReLoginActivity reLogin = Robolectric.buildActivity(ReLoginActivity.class, next).setup().get();
		// The re-login screen clears the user and obtains a new session; the wait covers that
		// before the password is typed.
		assertNull(AppState.userInfo);
		TestHost.waitUntil(() -> AppState.sessionId != null);
		// The name is filled in already, so only the password needs typing.
		assertEquals(USER, reLogin.usernameInput.getText().toString());

		AccountTestSupport.typePassword(reLogin.passwordInput, AccountTestSupport.PASSWORD);
		reLogin.findViewById(R.id.plugin_unionpay_LoginView_login_btn).performClick();
		// The re-login screen finishes itself once the login succeeds.
		TestHost.waitUntil(() -> reLogin.isFinishing());

		assertEquals("1", AppState.loginState);
		assertEquals(USER, AppState.userInfo.getLoginName());
		assertNotEquals(oldSession, AppState.sessionId);
		StandInData.Session session = server.data().sessions.get(AppState.sessionId);
		assertEquals(USER, session.values.get(CardRequests.LOGIN_NAME));
		// The user manager underneath stays open, so the user returns to it.
		assertFalse(manager.get().isFinishing());
	}
}
