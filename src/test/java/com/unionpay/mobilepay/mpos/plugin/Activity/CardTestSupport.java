/*
 * Shared setup and input helpers for the card and account screen tests. startLoggedIn must run
 * before a screen is built: it brings up the server, writes the logged-in state into both AppState
 * and the server's session, and resets static state that earlier tests leave behind. The keypad,
 * dialog and started-screen helpers work through Robolectric shadows. Where a result depends on a
 * server reply, they poll with TestHost.waitUntil.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.SmsCodeReader;

import standin.CardRequests;
import standin.DealServer;
import standin.SmsData;
import standin.TestHost;

/**
 * What the card screens' tests share: a logged-in user (as after login: AppState and the
 * stand-in's session), the secure keypad typed on, the screens the app starts, and its dialogs.
 */
class CardTestSupport {

	static final String USER = "cardholder01";
	static final String MOBILE = "13800138000";

	/** The stand-in started, the plugin initialized and USER logged in. */
	static DealServer startLoggedIn() throws Exception {
		DealServer server = TestHost.startInitialized();
		UserLoginEntity user = new UserLoginEntity();
		user.setLoginName(USER);
		user.setMobileNumber(MOBILE);
		AppState.userInfo = user;
		AppState.loginState = "1";
		// Cleared so that a card list from an earlier test is not seen; activities left on the
		// ActivityStack are finished for the same reason.
		AppState.boundPanItems = null;
		AppState.reLoginState = 0;
		ActivityStack.finishAll();
		// The server takes the session as logged in only when its values hold LOGIN_NAME; setting
		// AppState alone is not enough.
		server.data().sessions.get(AppState.sessionId).values.put(CardRequests.LOGIN_NAME, USER);
		// Forgets earlier dialogs, so dialogMessage reports only the ones shown in the current
		// test.
		ShadowAlertDialog.reset();
		return server;
	}

	/** Opens the keypad from its field, presses the digits and closes it (the input is committed). */
	static void typeOnKeypad(View field, String digits) {
		touch(field);
		// Lets the popup show before the latest one is looked up.
		ShadowLooper.idleMainLooper();
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("the keypad did not open", keypad);
		View keys = keypad.getContentView();
		for (char digit : digits.toCharArray()) {
			// Each digit is found by the key's label rather than by assuming NumberN shows N, so
			// the right key is pressed whatever order the labels are in.
			for (int i = 0; i < 10; i++) {
				Button key = (Button) keys.findViewById(id(field, "Number" + i));
				if (key.getText().toString().equals(String.valueOf(digit))) {
					touch(key);
				}
			}
		}
		// Pressing Close commits the typed digits to the field.
		touch(keys.findViewById(id(field, "Close")));
		ShadowLooper.idleMainLooper();
	}

	static int id(View view, String name) {
		// The keypad's keys are looked up by resource name in the field's package.
		return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
	}

	static void touch(View view) {
		// Only a down event at the origin is dispatched, and the views touched here act on it; the
		// obtained event is recycled afterwards.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
	}

	/** The next screen the activity starts (waiting for a reply from the stand-in). */
	static Intent nextStarted(final Activity activity) throws Exception {
		// getNextStartedActivity removes the intent it returns, so the one found inside the
		// condition is kept in this array instead of being asked for again.
		final Intent[] next = new Intent[1];
		TestHost.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The message of the dialog shown latest, once one is shown (waiting for the stand-in). */
	static String dialogMessage() throws Exception {
		TestHost.waitUntil(() -> latestMessage() != null);
		return latestMessage();
	}

	private static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that has been dismissed does not count as shown.
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		CharSequence message = shadowOf(dialog).getMessage();
		// the loading dialog has no message
		return message == null || message.length() == 0 ? null : message.toString();
	}

	/** Waits for the SMS code the stand-in sends to the phone, and reads it as the message gives it. */
	static String smsCode(DealServer server, String phone) throws Exception {
		final SmsData sms = server.data().area(SmsData.class);
		TestHost.waitUntil(() -> sms.lastSms(phone) != null);
		// The code is taken from the latest message body sent to that phone, so a test can type it
		// as a user would.
		return SmsCodeReader.extractCode(sms.lastSms(phone).body, 6);
	}
}
