/*
 * Drives the settings screen's update check under Robolectric against a DealServer that setUp
 * starts with the plugin already initialized and the terminal activated. Each test opens
 * PluginCustomDialogActivity through checkFromSettings. It then waits with TestHost.waitUntil,
 * which runs the main looper, for the result of the check's background work, and reads views,
 * alert dialogs and started intents. The `more` area decides which release the server offers and
 * counts the update checks and downloads it answers. setUp clears the activity stack and the
 * recorded alert dialogs and mounts external storage, where the APK is written.
 */
package com.unionpay.mobilepay.mpos.plugin.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Activity.SettingActivity;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.DealServer;
import standin.MoreRequests;
import standin.TestHost;

/** Checking for an update from the settings screen, and downloading and installing it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private DealServer server;
	/**
	 * The server's update area: release() sets the version, notes and date it offers, and
	 * updateChecks and downloads count the requests it has answered.
	 */
	private MoreRequests.MoreData more;
	/**
	 * Kept by checkFromSettings so a test can check that Settings is still open after the dialog
	 * has closed.
	 */
	private SettingActivity settings;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		more = server.data().area(MoreRequests.MoreData.class);
		ActivityStack.finishAll();
		// Forgets earlier dialogs so that getLatestAlertDialog only returns one shown in this
		// test; otherwise a wait for a non-null latest dialog would pass at once.
		ShadowAlertDialog.reset();
		// The APK path from apk() lies under the external storage directory, so storage is
		// reported as mounted before every test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Settings' check-update row: the update dialog it opens, created and resumed. */
	private PluginCustomDialogActivity checkFromSettings() {
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Robolectric does not launch the activity this click starts; it only records the intent.
		settings.findViewById(R.id.setting_list_checkupdate_rl).performClick();
		// Takes the recorded intent, which is consumed, so a later getNextStartedActivity on
		// Settings no longer returns it.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(PluginCustomDialogActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the dialog from that same intent so it gets whatever extras Settings put in;
		// setup() runs create, start and resume.
		return Robolectric.buildActivity(PluginCustomDialogActivity.class, intent).setup().get();
	}

	private static File apk(String version) {
		// For example, apk("1.1.0") is CashierCounter1.1.0.apk in the unionpay folder of external
		// storage, the file the download is expected to write.
		return new File(Environment.getExternalStorageDirectory() + "/unionpay", "CashierCounter" + version + ".apk");
	}

	/** The notes' lines; the download replaces what an interrupted one left, then the installer opens. */
	@Test
	public void newerVersionShowsItsNotesThenDownloadsAndInstalls() throws Exception {
		// The notes hold three lines separated by '|'; the third argument is passed on unchanged.
		more.release("1.1.0", "发现新版本1.1.0|1. 新增火车票查询|2. 修复已知问题", "20240601");
		File apk = apk("1.1.0");
		// Leaves a five-byte file where the APK will go, as an interrupted download would; the
		// later byte comparison proves it is replaced rather than appended to or kept.
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[] { 'P', 'K', 9, 9, 9 });
		PluginCustomDialogActivity dialog = checkFromSettings();

		// The notes view is found only after the answer from the background check arrives, so the
		// test waits for it before reading it.
		TestHost.waitUntil(() -> dialog.findViewById(R.id.update_desc_tv) != null);
		// Each '|' in the notes becomes two spaces and a newline: "A|B|C" shows as "A  \nB  \nC".
		assertEquals("发现新版本1.1.0  \n1. 新增火车票查询  \n2. 修复已知问题",
				((TextView) dialog.findViewById(R.id.update_desc_tv)).getText().toString());

		dialog.findViewById(R.id.dialog_update_ok_btn).performClick();
		// The progress layout shows as soon as OK is clicked, before any looper idling.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_pro_layout).getVisibility());
		// A one-element array lets the lambda store the intent: getNextStartedActivity consumes
		// the intent, so its first non-null result must be kept.
		Intent[] install = new Intent[1];
		TestHost.waitUntil(() -> (install[0] = shadowOf(dialog).getNextStartedActivity()) != null);

		// The file now holds exactly the server's APK bytes, not the leftover five bytes.
		assertArrayEquals(MoreRequests.apkBytes("1.1.0"), Files.readAllBytes(apk.toPath()));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The progress text reaches 100% before the dialog finishes itself to hand over to the
		// installer.
		assertEquals("100%", ((TextView) dialog.findViewById(R.id.do_update_download_tv)).getText().toString());
		assertTrue(dialog.isFinishing());
		// Exactly one download request shows the leftover file did not cause a second download or
		// a skipped one.
		assertEquals(1, more.downloads.get());
	}

	/** The APK gone from the server (a newer release replaced it): the download fails, leaves no file and offers the buttons again. */
	@Test
	public void failedDownloadLeavesNoFile() throws Exception {
		more.release("1.1.0", "发现新版本1.1.0", "20240601");
		PluginCustomDialogActivity dialog = checkFromSettings();
		TestHost.waitUntil(() -> dialog.findViewById(R.id.update_desc_tv) != null);
		// Offering 1.2.0 after the dialog has shown 1.1.0 takes the 1.1.0 APK away from the
		// server, so the OK click downloads from a URL that fails.
		more.release("1.2.0", "发现新版本1.2.0", "20240701");

		dialog.findViewById(R.id.dialog_update_ok_btn).performClick();
		// The failure is reported in an alert dialog raised on the main looper, so the test waits
		// for it.
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(dialog.getString(R.string.plugin_unionpay_update_notice_neterr),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No partial file is left behind at the 1.1.0 path.
		assertFalse(apk("1.1.0").exists());
		// The OK and cancel buttons are visible again, so the user can retry, and no installer was
		// started.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_btn_layout).getVisibility());
		assertNull(shadowOf(dialog).getNextStartedActivity());
	}

	/** The check shows as a dialog over Settings; its OK leaves the check and keeps Settings open. */
	@Test
	public void noNewerVersionSaysSo() throws Exception {
		// No release() call here, so the server has nothing newer to offer.
		PluginCustomDialogActivity dialog = checkFromSettings();
		// A floating window means the check is shown as a dialog over Settings, not as a full
		// screen.
		assertTrue(dialog.getWindow().isFloating());

		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(dialog.getString(R.string.plugin_unionpay_update_notice_notupdate),
				shadowOf(notice).getMessage().toString());
		// The checking indicator is hidden once the answer has arrived.
		assertEquals(View.INVISIBLE, dialog.updatecheckView.getVisibility());
		assertEquals(1, more.updateChecks.get());

		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the finish that the button click posts, so isFinishing can be read afterwards.
		ShadowLooper.idleMainLooper();
		assertTrue(dialog.isFinishing());
		// Only the dialog closes; Settings stays open underneath it.
		assertFalse(settings.isFinishing());
	}

	/** A check left with the back key is off the stack: the next check's OK closes that next one. */
	@Test
	public void checkLeftWithBackDoesNotStandForTheNextOne() throws Exception {
		PluginCustomDialogActivity first = checkFromSettings();
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The back key leaves the first check before its notice has been answered.
		first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(first.isFinishing());
		// Forgets the first check's notice so the next wait sees only the second check's notice.
		ShadowAlertDialog.reset();

		PluginCustomDialogActivity second = checkFromSettings();
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Clicking OK on the second notice must finish the second dialog, not the first one that
		// was already left.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(second.isFinishing());
	}

	/** The session check with a serial number the server does not know: a new one, and the dialog closes. */
	@Test
	public void sessionCheckWithAnUnknownSerialNumberInitsAgainAndCloses() throws Exception {
		// With no session the dialog, opened with no extras, runs the session check; a serial
		// number the server never issued is stored, encrypted as the app stores it.
		AppState.sessionId = null;
		TestHost.app().getSharedPreferences("configure", 0).edit()
				.putString("pluginSerialNo", CardEncryptor.encrypt("PS99999999999999")).commit();
		PluginCustomDialogActivity check = Robolectric.buildActivity(PluginCustomDialogActivity.class,
				new Intent(TestHost.app(), PluginCustomDialogActivity.class)).setup().get();

		// The condition idles the looper too, so work posted after the background result runs
		// before isFinishing is read.
		TestHost.waitUntil(() -> {
			ShadowLooper.idleMainLooper();
			return check.isFinishing();
		});
		// The serial number now in AppState was issued by the server, so init ran again and
		// replaced the unknown one.
		assertTrue(server.data().pluginSerialNos.contains(AppState.pluginSerialNo));
	}
}
