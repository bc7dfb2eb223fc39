/*
 * Shared setup for the Robolectric tests. start() grants the app its permissions, gives the device
 * a fixed id, starts DealServer, points the app at it and provisions its config, then clears the
 * app's static session, serial and user state. startInitialized() adds plugin init and terminal
 * activation, both of which must return "0000". waitUntil lets tests wait on the app's background
 * threads by idling the main looper, and tap and tapMoreRow click list rows by their label.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.dallanex.union.view.MoreView;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

/**
 * What the tests share: the stand-in server started, the app pointed at it and provisioned with
 * its config on a device that has granted the app its permissions.
 */
public class TestHost {

	/**
	 * The device id the TelephonyManager shadow reports; the server keys activated terminals by
	 * it.
	 */
	public static final String DEVICE_ID = "866000000000001";

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the stand-in and provisions its config; the plugin is not initialized yet. */
	public static DealServer start() throws Exception {
		Application app = app();
		// Granted up front so the app's checks for these permissions succeed under Robolectric.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		DealServer server = DealServer.start();
		// Points the app at this server's address.
		server.applySystemProperties();
		Provision.provision(app, server);
		// Clears the static session, serial, user and login fields so each test starts
		// uninitialized and logged out.
		ActivityStack.finishAll();
		AppState.sessionId = null;
		AppState.pluginSerialNo = null;
		AppState.userInfo = null;
		AppState.loginState = null;
		return server;
	}

	/** Starts the stand-in, then runs the plugin's init and the terminal's activation. */
	public static DealServer startInitialized() throws Exception {
		DealServer server = start();
		assertEquals("0000", PluginInitializer.initPlugin(app()));
		assertEquals("0000", PluginInitializer.activateTerminal(app()));
		// Copies the terminal id that activation stored in the preferences into AppState, as later
		// requests read it from there.
		AppState.terminalId = app().getSharedPreferences("configure", 0).getString("terminalId", "");
		return server;
	}

	/** Runs the main looper until the condition holds (10 s at most), for work done on threads. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10 s, about 500 tries; an exception from the condition is
		// passed on, and running out of time fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idles before each check so callbacks that background threads posted to the main
			// looper have run.
			ShadowLooper.idleMainLooper();
			// TRUE.equals treats a null result as false instead of throwing.
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached in 10 s");
	}

	/** Taps the list's row with this label on the screen; the screen it starts, if any. */
	public static Intent tap(Activity screen, ListView rows, String label) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Matches only adapters whose items are the label strings themselves.
			if (label.equals(rows.getAdapter().getItem(i))) {
				// Clicks with a null view; the screen's item listener gets position i and id 0.
				rows.performItemClick(null, i, 0);
				// Null when the click started no activity.
				return shadowOf(screen).getNextStartedActivity();
			}
		}
		// No row with this label is a test failure.
		throw new AssertionError("no row " + label);
	}

	/** Taps the row with this label on the home screen's More tab; the screen it starts. */
	public static Intent tapMoreRow(String label) {
		// Builds the More tab's view on a fresh plain Activity; the started screen is read from
		// that activity.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		return tap(home, (ListView) new MoreView(home).getAppView().findViewById(R.id.lv_serviceList), label);
	}
}
