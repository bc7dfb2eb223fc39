/*
 * Tests ChangePwdActivity for a logged-in user, on a screen built in setUp. typePasswords fills
 * the three keypad fields. The SMS code either comes from the message the get-code button makes
 * the server send, or is typed without one ever being sent. Outcomes are checked on the dialog
 * message and on the digest that the server's UserData stores, and a successful change is proved
 * by logging in with the new password.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;

import standin.DealServer;
import standin.TestHost;
import standin.UserData;

/** Changing the password: current, new and repeated on the keypad, with the SMS code sent to the user's mobile. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

	private DealServer server;
	private ChangePwdActivity screen;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
		AccountTestSupport.logIn(AccountTestSupport.NAME, AccountTestSupport.PASSWORD);
		screen = Robolectric.buildActivity(ChangePwdActivity.class,
				new Intent(TestHost.app(), ChangePwdActivity.class)).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void typePasswords(String newPassword) {
		// The current password is always the correct one, so only the new value varies between
		// tests.
		AccountTestSupport.typePassword(screen.currentPwdEdit, AccountTestSupport.PASSWORD);
		AccountTestSupport.typePassword(screen.newPwdEdit, newPassword);
		AccountTestSupport.typePassword(screen.confirmPwdEdit, newPassword);
	}

	@Test
	public void changesThePasswordAndTheNewOneLogsIn() throws Exception {
		assertEquals("137****1111", ((TextView) screen.findViewById(R.id.plugin_unionpay_more_changepwd_mobile_tv))
				.getText().toString());
		typePasswords("xyz789");
		// Requesting the code first makes the server send the SMS that smsCode then reads.
		screen.findViewById(R.id.plugin_unionpay_more_changepwd_mobileMac_btn).performClick();
		screen.mobileMacEdit.setText(CardTestSupport.smsCode(server, AccountTestSupport.MOBILE));
		screen.findViewById(R.id.btnConfirmChangepwd).performClick();

		assertEquals(AccountTestSupport.text(R.string.plugin_unionpay_more_changepwd_result_success),
				CardTestSupport.dialogMessage());
		// The server stores only a digest, so it is compared with UserData.digest of the new
		// password.
		assertEquals(UserData.digest("xyz789"),
				server.data().area(UserData.class).find(AccountTestSupport.NAME).passwordDigest);
		// logIn returns the screen started after login; UserManagerActivity there means the server
		// accepted the new password.
		Intent next = AccountTestSupport.logIn(AccountTestSupport.NAME, "xyz789");
		assertEquals(UserManagerActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A code typed without one being sent (3011): the screen's invalid-code message; the password stays. */
	@Test
	public void codeNeverSentIsRefused() throws Exception {
		typePasswords("xyz789");
		// The get-code button is never pressed, so the server has no code to match this one
		// against.
		screen.mobileMacEdit.setText("123456");
		screen.findViewById(R.id.btnConfirmChangepwd).performClick();

		assertEquals(AccountTestSupport.text(R.string.plugin_unionpay_more_changepwd_invalidsms),
				CardTestSupport.dialogMessage());
		// The stored digest is still the one for the original password.
		assertEquals(UserData.digest(AccountTestSupport.PASSWORD),
				server.data().area(UserData.class).find(AccountTestSupport.NAME).passwordDigest);
	}

	/** A reply that is no HTTP 200 ("http_state_nonet" in the app) gives the no-network message. */
	@Test
	public void failedReplyShowsTheNoNetworkMessage() throws Exception {
		// Replaces the server's handler for the password request with one that throws, so this
		// request fails while other requests still reach their handlers.
		server.register("UserUpdatePwd.Req", request -> {
			throw new IllegalStateException("stand-in failure: HTTP 500");
		});
		typePasswords("xyz789");
		// The code's value does not matter here, because the replaced handler throws before any
		// check.
		screen.mobileMacEdit.setText("123456");
		screen.findViewById(R.id.btnConfirmChangepwd).performClick();

		assertEquals(AccountTestSupport.text(R.string.plugin_unionpay_prompt_nonetwork), CardTestSupport.dialogMessage());
	}
}
