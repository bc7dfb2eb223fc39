/*
 * Runs LoadingActivity's steps after the check on the host. setUp builds the activity with a
 * started server and cleared activation state, then marks it as not finishing. Each test runs
 * LoadingInitRunnable on its own thread, then drives the main looper until a dialog or the next
 * screen appears. The cases are a fresh activation, a stored serial number the server rejects, a
 * session lost before activation, a server that is down, and an unreadable stored config.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dallanex.union.main.IndexActvity;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.FileStore;

import standin.DealServer;
import standin.TestHost;

/**
 * LoadingActivity's steps after its signature check (which refuses this build; the refusal is
 * LoadingActivityTest's): the init thread, the handler's messages, the activation, and
 * processLaunchData's move on to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingStepsTest {

	private DealServer server;
	/**
	 * Built again in setUp for each test; every helper below acts on this instance.
	 */
	private LoadingActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
		// AppState fields are static, so they are reset here instead of keeping whatever ran
		// before.
		AppState.activationCode = null;
		AppState.activationState = null;
		AppState.terminalId = null;
		// the root check runs "su": not on the host
		AppState.rootCheckState = "GETROOT_ISNOTRUN";
		activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The check refused this build and finished the screen; the steps below are those that
		// follow a passed check, which run on a screen that is not finishing.
		ReflectionHelpers.setField(activity, "mFinished", false);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SharedPreferences configure() {
		// Mode 0 is MODE_PRIVATE; this is the "configure" file the init writes terminalId and
		// pluginSerialNo into.
		return activity.getSharedPreferences("configure", 0);
	}

	/** The init step as startLegacy starts it, on a thread of its own. */
	private void runInitThread() throws Exception {
		Thread thread = new Thread(new LoadingInitRunnable(activity));
		thread.start();
		// join waits at most 30 s; if the thread is still running, the test goes on and the looper
		// waits below decide the outcome.
		thread.join(30000);
	}

	/** Runs the main looper and its clock on until the next screen has been started. */
	private Intent nextScreen() throws Exception {
		final Intent[] next = new Intent[1];
		TestHost.waitUntil(() -> {
			// Each poll advances the main looper by 100 ms, so delayed messages posted by the init
			// thread become due.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			// getNextStartedActivity removes the intent it returns, so a screen is reported once.
			next[0] = shadowOf(activity).getNextStartedActivity();
			return next[0] != null;
		});
		return next[0];
	}

	@Test
	public void initAndActivationReachTheNextScreen() throws Exception {
		runInitThread();
		Intent next = nextScreen();

		// The server's terminals map is keyed by device id; the id it issued must be the one the
		// activity stored.
		String terminalId = server.data().terminals.get(TestHost.DEVICE_ID);
		assertEquals(terminalId, configure().getString("terminalId", null));
		// "1" is the activation state after a successful activation.
		assertEquals("1", AppState.activationState);
		// processLaunchData without a VIEW intent: service list, then the guide on a first start
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void serialNumberTheServerDoesNotKnowIsDroppedAndInitRunsAgain() throws Exception {
		// Stored encrypted with CardEncryptor, the form the init reads; the server has not issued
		// this serial.
		configure().edit().putString("pluginSerialNo", CardEncryptor.encrypt("PS99999999999999")).commit();
		runInitThread();

		String serialNo = AppState.pluginSerialNo;
		// The init dropped the unknown serial and took a new one that the server issued.
		assertNotEquals("PS99999999999999", serialNo);
		assertTrue(server.data().pluginSerialNos.contains(serialNo));
		// The new serial is written back encrypted in place of the old one.
		assertEquals(serialNo, CardEncryptor.decrypt(configure().getString("pluginSerialNo", "")));
		// nextScreen also drives the activation, so activationState is only checked after it.
		nextScreen();
		assertEquals("1", AppState.activationState);
	}

	@Test
	public void activationRefusedForAnUnknownSessionShowsItsPromptThenOpensTheIndex() throws Exception {
		runInitThread();
		// the server no longer knows the session by the time the activation asks (3022)
		server.data().sessions.clear();
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.tips_autoactivation_false), shadowOf(dialog).getMessage().toString());
		// A refused activation leaves activationState empty and no terminal registered on the
		// server.
		assertEquals("", AppState.activationState);
		assertTrue(server.data().terminals.isEmpty());
		// The neutral button closes the prompt; the launch then goes to the home screen, not the
		// guide.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(IndexActvity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void serverDownShowsTheNetworkPromptThenMovesOn() throws Exception {
		// Stopped before the init runs, so its requests fail and the network prompt is expected.
		server.stop();
		runInitThread();
		// Idling delivers what the init thread posted, which shows the dialog.
		ShadowLooper.idleMainLooper();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.network_not_connected_loading),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// After the prompt the launch still moves on, to the guide as on a first start.
		assertEquals(GuideActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	/** A stored config that cannot be read fails the init; the prompt shows as for no network. */
	@Test
	public void unreadableStoredConfigShowsTheNetworkPrompt() throws Exception {
		// config.xml is overwritten with text that cannot be read as a config.
		FileStore.writeFile("config.xml", "unreadable", activity);
		runInitThread();
		ShadowLooper.idleMainLooper();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.network_not_connected_loading),
				shadowOf(dialog).getMessage().toString());
	}
}
