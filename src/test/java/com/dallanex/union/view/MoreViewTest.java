/*
 * Tests MoreView, built on a blank activity, by tapping rows of its list and checking which screen
 * each one starts. The test also drives the share row through a fake installed messaging app whose
 * open-SDK level is set in its metadata. Static state that the tests change (AppState's terminal
 * id, WXAPIFactory's last request and the alert dialogs) is reset before each test so results do
 * not carry over.
 */
package com.dallanex.union.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ListView;

import com.dallanex.union.main.WebViewActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.mobilepay.mpos.Activity.R;
import com.unionpay.mobilepay.mpos.Activity.SettingActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.AboutActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.FeedbackActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.HelpActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.LoginActivity;
import com.unionpay.mobilepay.mpos.plugin.Activity.UserManagerActivity;
import com.unionpay.mobilepay.mpos.plugin.Entity.UserLoginEntity;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.util.PluginInitializer;

import standin.DealServer;
import standin.MoreRequests;
import standin.TestHost;

/** The home screen's More tab: its rows and sharing the download page with the messaging app. */
@RunWith(RobolectricTestRunner.class)
public class MoreViewTest {

	private DealServer server;
	private Activity home;
	private MoreView moreView;
	private ListView rows;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
		// These static fields survive between tests in the same process, so each test starts from
		// a known state.
		AppState.terminalId = "";
		WXAPIFactory.lastRequest = null;
		ShadowAlertDialog.reset();
		home = Robolectric.buildActivity(Activity.class).setup().get();
		moreView = new MoreView(home);
		// The rows are taken from the view MoreView builds, so the taps go through its own list.
		rows = (ListView) moreView.getAppView().findViewById(R.id.lv_serviceList);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps the row with this label; the screen it starts, if any. */
	private Intent tap(String label) {
		return TestHost.tap(home, rows, label);
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Not logged in: the first row starts a session and activates the terminal, then opens the login. */
	@Test
	public void firstRowNotLoggedInInitializesActivatesAndOpensLogin() throws Exception {
		// Row 0 is tapped with no user logged in.
		rows.performItemClick(null, 0, 0);

		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled. The login screen opens
		// only after session setup and terminal activation finish asynchronously.
		TestHost.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), screen(next[0]));
		// The server holds a session under AppState.sessionId, and the terminal id the app stored
		// matches the server's record for this device.
		assertNotNull(server.data().sessions.get(AppState.sessionId));
		assertEquals(server.data().terminals.get(TestHost.DEVICE_ID), AppState.terminalId);
	}

	@Test
	public void firstRowLoggedInOpensTheUserManager() throws Exception {
		// A user object together with loginState 1 makes row 0 open user management instead of the
		// login.
		AppState.userInfo = new UserLoginEntity();
		AppState.loginState = "1";

		rows.performItemClick(null, 0, 0);

		assertEquals(UserManagerActivity.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
	}

	/**
	 * With the platform config's team page the team row comes second and the rows after it move
	 * down one; each row still opens its own screen.
	 */
	@Test
	public void rowsOpenTheirScreens() throws Exception {
		// MoreView reads the platform config when it is built, so it is rebuilt after initPlugin;
		// that puts the team row at index 1.
		assertEquals("0000", PluginInitializer.initPlugin(home));
		moreView = new MoreView(home);
		rows = (ListView) moreView.getAppView().findViewById(R.id.lv_serviceList);
		assertEquals("团队介绍", rows.getAdapter().getItem(1));

		Intent team = tap("团队介绍");
		assertEquals(WebViewActivity.class.getName(), screen(team));
		// The team row opens the in-app browser at the server's team page.
		assertEquals(server.baseUrl() + MoreRequests.TEAM_PAGE_PATH, team.getStringExtra("url"));
		assertEquals(SettingActivity.class.getName(), screen(tap("检查更新")));
		assertEquals(FeedbackActivity.class.getName(), screen(tap("意见反馈")));
		assertEquals(AboutActivity.class.getName(), screen(tap("关于")));
		assertEquals(HelpActivity.class.getName(), screen(tap("帮助")));
	}

	/**
	 * A messaging app that can post to the timeline: the user picks the scene; the request carries
	 * the title, description, download page, thumbnail and that scene, and goes to the app. An
	 * older app gets it for the chat session without a choice.
	 */
	@Test
	public void shareBuildsTheRequestForTheChosenScene() throws Exception {
		// An app at this level is offered timeline sharing, while one at 0x21020000 is not; the
		// switch lies between these two levels.
		installMessagingApp(0x21020001);

		// Share starts no activity directly; it first shows the scene choice.
		assertNull(tap("分享"));
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到", shadowOf(choice).getTitle().toString());
		assertEquals("微信朋友圈", choice.getListView().getAdapter().getItem(1).toString());
		// Item 1 is the timeline scene.
		shadowOf(choice).clickOnItem(1);

		Bundle request = WXAPIFactory.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.getInt("_wxapi_sendmessagetowx_req_scene"));
		assertEquals(MoreView.TITLE, request.getString("_wxobject_title"));
		assertEquals(MoreView.CONTENT, request.getString("_wxobject_description"));
		assertEquals(server.baseUrl() + MoreRequests.DOWNLOAD_PAGE_PATH,
				request.getString("_wxwebpageobject_webpageUrl"));
		assertTrue(request.getString("_wxapi_basereq_transaction").startsWith("webpage"));
		// The thumbnail is checked by decoding it and comparing its width with the app icon's.
		byte[] thumb = request.getByteArray("_wxobject_thumbdata");
		Bitmap icon = BitmapFactory.decodeResource(home.getResources(), R.drawable.unionpay_icon_appcation);
		assertEquals(icon.getWidth(), BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
		// The request goes to the messaging app's package and carries the same thumbnail bytes.
		Intent toApp = shadowOf(home).getNextStartedActivity();
		assertEquals("com.tencent.mm", toApp.getComponent().getPackageName());
		assertArrayEquals(thumb, toApp.getByteArrayExtra("_wxobject_thumbdata"));

		installMessagingApp(0x21020000);
		// Reset so the null check below sees only dialogs from this second tap.
		ShadowAlertDialog.reset();
		tap("分享");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(SendMessageToWX.Req.WXSceneSession,
				WXAPIFactory.lastRequest.getInt("_wxapi_sendmessagetowx_req_scene"));
	}

	/** The messaging app on the device, reporting this open-SDK level. */
	private void installMessagingApp(int level) {
		// Built with only the package name and the metadata key the SDK level is read from, then
		// installed in the shadow package manager, where a later call replaces the earlier one.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.tencent.mm";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		app.applicationInfo.metaData = new Bundle();
		app.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", level);
		shadowOf(home.getPackageManager()).installPackage(app);
	}
}
