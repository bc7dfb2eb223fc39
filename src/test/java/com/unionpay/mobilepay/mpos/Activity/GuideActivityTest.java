package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dallanex.union.main.IndexActvity;

import standin.DealServer;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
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
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		View enter = guide.findViewById(R.id.guide_left_btn);
		assertTrue(enter.isShown());
		enter.performClick();
		assertEquals(IndexActvity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		Intent later = HomeLaunch.launch();
		assertEquals(IndexActvity.class.getName(), later.getComponent().getClassName());
	}
}
