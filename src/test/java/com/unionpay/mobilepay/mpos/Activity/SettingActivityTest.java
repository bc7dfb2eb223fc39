/*
 * Tests two rows of the settings screen: the product introduction, which opens the guide in
 * introduction mode, and sharing by SMS through ShareFriendActivity. Each test taps a row, builds
 * the activity from the intent that was started, then drives it and checks the result.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.unionpay.mobilepay.mpos.plugin.System.ActivityStack;

import standin.DealServer;
import standin.MoreRequests;
import standin.TestHost;

/** The settings screen's product introduction and sharing the download page by SMS. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private DealServer server;
	private SettingActivity settings;

	@Before
	public void setUp() throws Exception {
		// This uses start() rather than startInitialized(); neither screen here needs the
		// initialized plugin.
		server = TestHost.start();
		// Finishes whatever ActivityStack still holds, so the screens start with no activities
		// left from earlier tests.
		ActivityStack.finishAll();
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps the row; the screen it starts. */
	private Intent tap(int row) {
		settings.findViewById(row).performClick();
		// Returns null when the click started nothing.
		return shadowOf(settings).getNextStartedActivity();
	}

	/** Introduction mode: the first two guide pages, then the one whose button closes the guide. */
	@Test
	public void productIntroductionShowsTheGuideAndItsLastButtonClosesIt() {
		Intent intent = tap(R.id.setting_list_product_Introduction);
		assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();

		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		// Introduction mode has three guide pages.
		assertEquals(3, pager.getAdapter().getCount());
		View last = (View) guide.pageViews.get(2);
		// The last page has no left button; it has only the button that closes the guide.
		assertNull(last.findViewById(R.id.guide_left_btn));
		// Moving the pager to the last page attaches that page's view to the window.
		pager.setCurrentItem(2);
		assertTrue(last.isAttachedToWindow());
		assertFalse(guide.isFinishing());

		// The know-ok button closes the guide without opening any other screen.
		last.findViewById(R.id.guide_know_ok).performClick();
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	/** The SMS screen opens with no recipient and a body that ends in the download page's address. */
	@Test
	public void shareBySmsStartsTheSmsWithTheDownloadPage() {
		Intent intent = tap(R.id.setting_list_share_rl);
		assertEquals(ShareFriendActivity.class.getName(), intent.getComponent().getClassName());
		ShareFriendActivity share = Robolectric.buildActivity(ShareFriendActivity.class, intent).setup().get();

		share.findViewById(R.id.setting_list_sms_share_rl).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// An "smsto:" URI with no number leaves the recipient empty.
		assertEquals(Uri.parse("smsto:"), sms.getData());
		// The body is passed as the failure message, so a mismatch prints what was actually sent.
		assertTrue(sms.getStringExtra("sms_body"),
				sms.getStringExtra("sms_body").endsWith("下载地址：" + server.baseUrl() + MoreRequests.DOWNLOAD_PAGE_PATH));
		assertTrue(share.isFinishing());
	}
}
