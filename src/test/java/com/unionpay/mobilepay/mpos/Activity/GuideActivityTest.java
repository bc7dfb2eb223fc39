/*
 * Covers the first-run guide. HomeLaunch decides between the guide and the home screen; the
 * guide's pager holds three pages and the enter button shows on the last one; the back key only
 * opens a dialog. In the first test the steps must keep their order, because the later launch in
 * the same test must route straight to the home screen after the guide has been shown and left.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.dallanex.union.main.IndexActvity;

import standin.DealServer;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		// Robolectric gives every test fresh shared preferences, so each test's first HomeLaunch
		// meets a first run.
		server = TestHost.startInitialized();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void firstRunShowsGuideThenEnterOpensHomeAndLaterStartGoesHome() throws Exception {
		Intent first = HomeLaunch.launch();
		assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, first).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		// Three pages in all: index 2 is the last, the one where the enter button has to be
		// visible.
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		View enter = guide.findViewById(R.id.guide_left_btn);
		// isShown also needs every parent to be visible, so this fails if the last page does not
		// reveal the button.
		assertTrue(enter.isShown());
		enter.performClick();
		// Entering both starts the home screen and finishes the guide.
		assertEquals(IndexActvity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// The second launch in the same test sees the state left by the first and skips the guide.
		Intent later = HomeLaunch.launch();
		assertEquals(IndexActvity.class.getName(), later.getComponent().getClassName());
	}

	@Test
	public void backOnTheFirstRunGuideOnlyAsksToLeave() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, HomeLaunch.launch()).setup().get();

		// Both halves of the key press are sent, so the result holds whether the screen reacts on
		// down or on up.
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The guide must still be open: back only asks, it does not leave.
		assertFalse(guide.isFinishing());
	}
}
