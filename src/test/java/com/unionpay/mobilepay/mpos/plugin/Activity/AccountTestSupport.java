/*
 * Shared setup for the account screens' tests. start() registers a known user on the DealServer
 * and clears static AppState, dialogs and toasts. logIn() drives the login screen. typePassword()
 * enters text on the pop-up secure keypad, one key at a time. The key ids are resolved through
 * CardTestSupport.id, and touches go through CardTestSupport.touch.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static com.unionpay.mobilepay.mpos.plugin.Activity.CardTestSupport.id;
import static com.unionpay.mobilepay.mpos.plugin.Activity.CardTestSupport.touch;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.TestHost;
import standin.UserData;

/**
 * What the account screens' tests share: a user registered on the stand-in, the login as a user
 * does it, and typing on the secure keypad (digits and lower-case letters).
 */
class AccountTestSupport {

	static final String NAME = "zhangsan01";
	static final String MOBILE = "13700001111";
	static final String PASSWORD = "abc123";
	static final String QUESTION = "您的出生地是？";
	static final String ANSWER = "北京";
	/** NAME's login before the tests' ones. */
	static final String LAST_LOGIN = "2024-05-01 08:30:00";

	/** The stand-in started, the plugin initialized, NAME registered on it; no one logged in. */
	static DealServer start() throws Exception {
		DealServer server = TestHost.startInitialized();
		// The user is stored with UserData.digest of PASSWORD rather than the plain password.
		UserData.User user = server.data().area(UserData.class).add(NAME, UserData.digest(PASSWORD), MOBILE,
				QUESTION, ANSWER);
		// Fixes the previous login time so screens that show it have a known value.
		user.lastLoginTime = LAST_LOGIN;
		// loginMode and boundPanItems are static. They are nulled so no login or card list carries
		// over from another test.
		AppState.loginMode = null;
		AppState.boundPanItems = null;
		ActivityStack.finishAll();
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		return server;
	}

	/** Logs in on the login screen (name typed, password on the keypad); the screen it opens next. */
	static Intent logIn(String name, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameEdit.setText(name);
		// The password goes through the keypad, as the field expects, while the name is set
		// directly.
		typePassword(login.passwordEdit, password);
		login.findViewById(R.id.plugin_unionpay_LoginView_login_btn).performClick();
		// Returns the intent of the screen that the login opened, as found by
		// CardTestSupport.nextStarted.
		return CardTestSupport.nextStarted(login);
	}

	/**
	 * Opens the keypad from its field and presses the keys of the text (digits on the "123" page,
	 * letters on the "ABC" page), then its close key, which commits the input.
	 */
	static void typePassword(View field, String text) {
		// Touching the field opens the keypad pop-up. Idling lets the pop-up show before it is
		// looked up.
		touch(field);
		ShadowLooper.idleMainLooper();
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("the keypad did not open", keypad);
		View keys = keypad.getContentView();
		for (char c : text.toCharArray()) {
			if (Character.isDigit(c)) {
				// numLeft switches the keypad to the digit page.
				keys.findViewById(id(field, "numLeft")).performClick();
				// The code matches digit keys by their label and does not assume that key NumberN
				// shows N. Every key whose label equals the digit is touched.
				for (int i = 0; i < 10; i++) {
					Button key = (Button) keys.findViewById(id(field, "Number" + i));
					if (key.getText().toString().equals(String.valueOf(c))) {
						touch(key);
					}
				}
			} else {
				// characterMiddle switches the keypad to the letter page. A letter's key id is the
				// letter followed by "Number", so 'a' gives "aNumber".
				keys.findViewById(id(field, "characterMiddle")).performClick();
				touch(keys.findViewById(id(field, c + "Number")));
			}
		}
		// Close is always touched from the digit page, whatever the last character typed was.
		keys.findViewById(id(field, "numLeft")).performClick();
		touch(keys.findViewById(id(field, "Close")));
		ShadowLooper.idleMainLooper();
	}

	static String text(int stringId) {
		// Looks up a string resource through the application, for comparing with on-screen and
		// dialog text.
		return RuntimeEnvironment.getApplication().getString(stringId);
	}
}
