/*
 * Logs a user in through AccountTestSupport, opens UserManagerActivity with the intent it returns,
 * and waits for the activity's loading dialog to close. It then taps logout and confirms on the
 * alert's neutral button. Afterwards the app's static user state must be cleared, the manager
 * finishing and LoginActivity the next screen it started.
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

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.TestHost;

/** Logging out from the user manager. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() throws Exception {
		UserManagerActivity manager = Robolectric.buildActivity(UserManagerActivity.class,
				AccountTestSupport.logIn(AccountTestSupport.NAME, AccountTestSupport.PASSWORD)).setup().get();
		// The user's details load on a background thread; the loading dialog stays up until they
		// arrive.
		TestHost.waitUntil(() -> !manager.loadingDialog.isShowing());
		manager.findViewById(R.id.btnlogout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the work posted by the confirm click: clearing the user, finishing and starting
		// login.
		ShadowLooper.idleMainLooper();

		assertNull(AppState.userInfo);
		// "0" is the logged-out value of loginState.
		assertEquals("0", AppState.loginState);
		assertTrue(manager.isFinishing());
		assertEquals(LoginActivity.class.getName(), CardTestSupport.nextStarted(manager).getComponent().getClassName());
	}
}
