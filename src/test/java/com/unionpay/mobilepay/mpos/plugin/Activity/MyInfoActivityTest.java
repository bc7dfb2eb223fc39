/*
 * Logs a user in against a freshly started DealServer, with two cards bound under the same name
 * and mobile, then builds MyInfoActivity and checks what it loads and how it logs out. The server
 * is started before the binding and login and is stopped in tearDown, so each test gets its own
 * data. Both tests first wait for the screen's asynchronous load: one on the card count text, the
 * other on the loading dialog closing, so that reads and clicks do not race the request.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.CardData;
import standin.DealServer;
import standin.TestHost;

/** My info after a login: name, last login, masked mobile, bound cards; logging out from it. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

	private DealServer server;
	private MyInfoActivity screen;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
		CardData cards = server.data().area(CardData.class);
		// The two bindings differ in their last argument ("1" for the debit card, "0" for the
		// credit card), and the count check below needs both of them returned.
		cards.bind(AccountTestSupport.NAME, CardData.DEBIT_CARD.pan, AccountTestSupport.MOBILE, "1");
		cards.bind(AccountTestSupport.NAME, CardData.CREDIT_CARD.pan, AccountTestSupport.MOBILE, "0");
		AccountTestSupport.logIn(AccountTestSupport.NAME, AccountTestSupport.PASSWORD);
		screen = Robolectric.buildActivity(MyInfoActivity.class, new Intent(TestHost.app(), MyInfoActivity.class))
				.setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsNameLastLoginMaskedMobileAndBoundCards() throws Exception {
		// The count text carries a trailing space, so the wait compares against "2 " exactly. Once
		// it matches, the load has finished and the other fields can be read.
		TestHost.waitUntil(() -> "2 ".equals(text(R.id.morepage_myinfo_usernamelogin_bindcards_num)));

		assertEquals(AccountTestSupport.NAME, text(R.id.morepage_myinfo_username_tv));
		// the login before this one
		assertEquals(AccountTestSupport.LAST_LOGIN, text(R.id.morepage_myinfo_lastlogindate));
		// Only the first three and last four digits of the mobile remain, with four asterisks
		// between them.
		assertEquals("137****1111", text(R.id.morepage_myinfo_usernamelogin_mobile_tv));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.morepage_myinfo_usernamelogin_mobile_rl).getVisibility());
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() throws Exception {
		TestHost.waitUntil(() -> !screen.loadingDialog.isShowing());
		screen.findViewById(R.id.morepage_myinfo_changeuser).performClick();
		// The neutral button of the latest dialog is the one that confirms the logout. Idling the
		// main looper lets the logout and the start of LoginActivity run before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();

		assertNull(AppState.userInfo);
		assertEquals("", AppState.loginState);
		assertEquals(LoginActivity.class.getName(), CardTestSupport.nextStarted(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
