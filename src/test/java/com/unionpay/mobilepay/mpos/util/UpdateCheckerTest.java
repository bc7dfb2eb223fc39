/*
 * Runs UpdateChecker.checkUpdate from a plain Activity against a server that offers release 1.1.0.
 * The check runs in the background and starts PluginCustomDialogActivity with the update's
 * details. It writes the day it last checked to PrefsStore's "updateTime", and that value decides
 * whether a later call asks the server again.
 */
package com.unionpay.mobilepay.mpos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.dallanex.creditcard.android.util.PrefsStore;
import com.unionpay.mobilepay.mpos.plugin.Activity.PluginCustomDialogActivity;
import com.unionpay.mobilepay.mpos.plugin.Entity.AppUpdateEntity;

import standin.DealServer;
import standin.MoreRequests;
import standin.TestHost;

/** The home screen's background update check: at most once a day, and the update dialog when there is one. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private DealServer server;
	private MoreRequests.MoreData more;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		more = server.data().area(MoreRequests.MoreData.class);
		// Gives the server a newer version than the app's, so the check finds an update.
		more.release("1.1.0", "发现新版本1.1.0|修复已知问题", "20240601");
		// A bare Activity is enough to play the home screen: checkUpdate only needs a context to
		// start from.
		home = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The screen the background check opens (waiting for the stand-in's answer). */
	private Intent nextDialog() throws Exception {
		// One-element array because the lambda cannot assign a local; the consumed intent is kept
		// from the first non-null poll.
		Intent[] next = new Intent[1];
		TestHost.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(PluginCustomDialogActivity.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/**
	 * The first check of the day asks the stand-in and opens the update dialog in download mode
	 * with its answer; a second check that day asks nothing; the next day asks again.
	 */
	@Test
	public void checksAtMostOnceADay() throws Exception {
		UpdateChecker.checkUpdate(home, true);

		Intent dialog = nextDialog();
		// The dialog's task extra selects update mode, and update_runningbg marks a check started
		// in the background.
		assertEquals(PluginCustomDialogActivity.TASK_UPDATE, dialog.getIntExtra("dialog_task", 0));
		assertTrue(dialog.getBooleanExtra("update_runningbg", false));
		AppUpdateEntity update = (AppUpdateEntity) dialog.getSerializableExtra("updateinfo_entity");
		assertEquals("1.1.0", update.getAppVersion());
		assertEquals(MoreRequests.apkUrl(server, "1.1.0"), update.getDownLoadUrl());
		// The check stores today's date in getCurrentDate's form, the same form used at 443.
		assertEquals(UpdateChecker.getCurrentDate(), PrefsStore.getString(home, "updateTime"));
		assertEquals(1, more.updateChecks.get());

		// Same day: this call asks nothing; the count check at 447 shows it.
		UpdateChecker.checkUpdate(home, true);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// Sets the last-check day back by one, in the same yyyyMMdd form, so the next call counts
		// as a new day.
		PrefsStore.putString(home, "updateTime", new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()));
		UpdateChecker.checkUpdate(home, true);

		nextDialog();
		// Two requests in all: the first check and the one after the date change, none from 440.
		assertEquals(2, more.updateChecks.get());
	}
}
