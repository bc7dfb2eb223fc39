/*
 * Tests ChangeMobileActivity for a user logged in through AccountTestSupport, on a screen built in
 * setUp. fill drives the whole form in order: the password on the keypad, the new number, and the
 * get-code button that makes the server send an SMS to that number. It then types the code read
 * from that SMS and confirms. Results are checked on the dialog message, on the server's UserData
 * and on AppState.userInfo, and a MyInfoActivity opened afterwards must show the changed number.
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
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.TestHost;
import standin.UserData;

/** Changing the mobile number: login password on the keypad, the new number and the SMS code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileActivityTest {

	/**
	 * Differs from AccountTestSupport.MOBILE, so a successful change is visible and the SMS goes
	 * to a number that only this test reads.
	 */
	private static final String NEW_MOBILE = "15012345678";

	private DealServer server;
	private ChangeMobileActivity screen;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.start();
		AccountTestSupport.logIn(AccountTestSupport.NAME, AccountTestSupport.PASSWORD);
		screen = Robolectric.buildActivity(ChangeMobileActivity.class,
				new Intent(TestHost.app(), ChangeMobileActivity.class)).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void fill(String password) throws Exception {
		AccountTestSupport.typePassword(screen.loginPwdEdit, password);
		screen.newMobileEdit.setText(NEW_MOBILE);
		// The code must be requested before smsCode waits; otherwise no SMS to NEW_MOBILE would
		// ever arrive.
		screen.findViewById(R.id.plugin_unionpay_more_changemobile_mobileMac_btn).performClick();
		screen.macEdit.setText(CardTestSupport.smsCode(server, NEW_MOBILE));
		screen.findViewById(R.id.btnConfirmChangeMobile).performClick();
	}

	@Test
	public void changesTheMobileAndMyInfoShowsTheNewOne() throws Exception {
		// Before the change, the screen shows the current number masked.
		assertEquals("137****1111", ((TextView) screen.findViewById(R.id.plugin_unionpay_more_changemobile_curmobile_tv))
				.getText().toString());
		fill(AccountTestSupport.PASSWORD);

		assertEquals(AccountTestSupport.text(R.string.plugin_unionpay_more_changemobile_result_success),
				CardTestSupport.dialogMessage());
		assertEquals(NEW_MOBILE, server.data().area(UserData.class).find(AccountTestSupport.NAME).mobileNumber);
		// The app updates the logged-in user as well, so screens opened afterwards show the new
		// number without another login.
		assertEquals(NEW_MOBILE, AppState.userInfo.getMobileNumber());
		MyInfoActivity myInfo = Robolectric.buildActivity(MyInfoActivity.class,
				new Intent(TestHost.app(), MyInfoActivity.class)).setup().get();
		// Same masking on the new number: 15012345678 keeps 150 and 5678, with four asterisks in
		// between.
		assertEquals("150****5678", ((TextView) myInfo.findViewById(R.id.morepage_myinfo_usernamelogin_mobile_tv))
				.getText().toString());
	}

	/** A typed code hides the row's warning icon; the code field and the get-code button keep their places. */
	@Test
	public void codeRowKeepsItsFieldAndButtonOnceACodeIsTyped() throws Exception {
		screen.macEdit.requestFocus();
		screen.macEdit.setText("123456");
		// Idling runs the pending work, so the warning icon's visibility and the row's layout
		// reflect the typed code before they are measured.
		ShadowLooper.idleMainLooper();
		View button = screen.findViewById(R.id.plugin_unionpay_more_changemobile_mobileMac_btn);

		assertEquals(View.GONE, screen.macWarnButton.getVisibility());
		// The button's right edge sits at the layout's inner right edge, and the field stays wider
		// than the button.
		assertEquals(screen.macLayout.getWidth() - screen.macLayout.getPaddingRight(), button.getRight());
		assertTrue(screen.macEdit.getWidth() > button.getWidth());
	}

	@Test
	public void wrongLoginPasswordShowsTheServersMessage() throws Exception {
		// abc999 is not the user's password, so the server refuses before changing anything.
		fill("abc999");

		assertEquals("登录密码错误", CardTestSupport.dialogMessage());
		// Both the server's record and AppState keep the old number.
		assertEquals(AccountTestSupport.MOBILE, server.data().area(UserData.class).find(AccountTestSupport.NAME).mobileNumber);
		assertEquals(AccountTestSupport.MOBILE, AppState.userInfo.getMobileNumber());
	}

	/** Back on the screen as a touch leaves it, with no field focused, closes it. */
	@Test
	public void backWithNoFieldFocusedClosesTheScreen() {
		// The screen from setUp is finished, so only the one built in touch mode is examined.
		screen.finish();
		// In touch mode no view takes focus when the screen starts, which is the state this test
		// needs.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		try {
			ChangeMobileActivity touched = Robolectric.buildActivity(ChangeMobileActivity.class,
					new Intent(TestHost.app(), ChangeMobileActivity.class)).setup().get();
			assertNull(touched.getCurrentFocus());
			touched.findViewById(R.id.plugin_unionpay_changemobile_backcenter_btn).performClick();
			assertTrue(touched.isFinishing());
		} finally {
			// The instrumentation's touch mode outlives this test, so it is turned off again even
			// when an assertion fails.
			InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		}
	}
}
