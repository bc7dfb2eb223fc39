/*
 * Drives the two-step password recovery screen against a server seeded by
 * AccountTestSupport.start. Step one submits the user name, the phone and the SMS code read back
 * from the server, and it ends when the security question is shown. Step two sends the answer with
 * the new password typed twice. The tests check the stored password digest, a login with the new
 * password, that back from step two returns to step one, and the server's refusal messages.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.KeyEvent;

import com.unionpay.mobilepay.mpos.Activity.R;

import standin.DealServer;
import standin.TestHost;
import standin.UserData;

/** Find password: name, phone and SMS code give the security question; its answer sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

	private DealServer server;
	/**
	 * A new screen is built in each setUp, so no test sees fields left filled by another.
	 */
	private FindPasswordActivity screen;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
		screen = Robolectric.buildActivity(FindPasswordActivity.class,
				new Intent(TestHost.app(), FindPasswordActivity.class)).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Step one with the right SMS code, as far as the security question. */
	private void stepOne() throws Exception {
		screen.usernameEdit.setText(AccountTestSupport.NAME);
		screen.phoneEdit.setText(AccountTestSupport.MOBILE);
		// The code must be requested first; CardTestSupport.smsCode then reads the code the server
		// sent to that phone.
		screen.getMacButton.performClick();
		screen.macEdit.setText(CardTestSupport.smsCode(server, AccountTestSupport.MOBILE));
		screen.findViewById(R.id.plugin_unionpay_FindPassword_one_confirm_btn).performClick();
		// secureQuestionView stays null until step two is shown, so the wait checks both that it
		// exists and that it holds the question.
		TestHost.waitUntil(() -> screen.secureQuestionView != null
				&& AccountTestSupport.QUESTION.equals(screen.secureQuestionView.getText().toString()));
	}

	private void stepTwo(String answer, String newPassword) {
		screen.secureAnswerEdit.setText(answer);
		AccountTestSupport.typePassword(screen.newPasswordEdit, newPassword);
		AccountTestSupport.typePassword(screen.rePasswordEdit, newPassword);
		screen.findViewById(R.id.plugin_unionpay_FindPassword_two_confirm_btn).performClick();
	}

	@Test
	public void setsANewPasswordThatThenLogsIn() throws Exception {
		stepOne();
		stepTwo(AccountTestSupport.ANSWER, "new456");

		assertEquals(AccountTestSupport.text(R.string.plugin_unionpay_FindPassword_Succeed), CardTestSupport.dialogMessage());
		// The server now stores the digest of the new password.
		assertEquals(UserData.digest("new456"),
				server.data().area(UserData.class).find(AccountTestSupport.NAME).passwordDigest);
		Intent next = AccountTestSupport.logIn(AccountTestSupport.NAME, "new456");
		assertEquals(UserManagerActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Back from the second step returns to the first, also on the second time there. */
	@Test
	public void backFromTheSecondStepReturnsToTheFirstEachTime() throws Exception {
		stepOne();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Clearing the question text means the next stepOne wait can only pass on a question
		// fetched again, not on text left from the first round.
		screen.secureQuestionView.setText("");
		stepOne();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second back also returns to step one instead of finishing the screen.
		assertFalse(screen.isFinishing());
	}

	/** A phone that is not the user's gets the server's message and no question. */
	@Test
	public void phoneOfAnotherUserIsRefused() throws Exception {
		screen.usernameEdit.setText(AccountTestSupport.NAME);
		screen.phoneEdit.setText("13800000000");
		screen.getMacButton.performClick();
		// The code is valid for that phone, so the only thing refused is the pairing of name and
		// phone.
		screen.macEdit.setText(CardTestSupport.smsCode(server, "13800000000"));
		screen.findViewById(R.id.plugin_unionpay_FindPassword_one_confirm_btn).performClick();

		assertEquals("用户名与手机号不匹配", CardTestSupport.dialogMessage());
		// Still null, so step two was never shown.
		assertNull(screen.secureQuestionView);
	}

	/** A wrong answer keeps the old password; the server's message is shown. */
	@Test
	public void wrongAnswerIsRefused() throws Exception {
		stepOne();
		stepTwo("上海", "new456");

		assertEquals("安全问题答案错误", CardTestSupport.dialogMessage());
		// The stored digest is still that of the original password.
		assertEquals(UserData.digest(AccountTestSupport.PASSWORD),
				server.data().area(UserData.class).find(AccountTestSupport.NAME).passwordDigest);
	}
}
