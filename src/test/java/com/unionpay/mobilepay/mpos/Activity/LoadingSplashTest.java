/*
 * Checks that the splash carries over from one start to the next. The home screen's GetLoading
 * request stores the splash URL and show time and caches the image. A later LoadingActivity, built
 * after the server is stopped, shows that very cached drawable and schedules its next step within
 * the stored show time. Stopping the server shows that the second half reads only from preferences
 * and the image cache.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;

import com.dallanex.union.displayingbitmaps.util.ImageWorkerBuilder;
import com.dallanex.union.main.IndexActvity;
import com.dallanex.union.request.LoadingRequest;

import standin.DealServer;
import standin.HomeRequests;
import standin.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LoadingSplashTest {

	private DealServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.startInitialized();
		// commit writes synchronously, so the flag is in the "configure" preferences before any
		// screen reads them.
		TestHost.app().getSharedPreferences("configure", 0).edit().putBoolean("isFirstLoading12", true).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void splashImageAndShowTimeFromGetLoadingAreUsedOnNextStartFromCache() throws Exception {
		// 10000 ms is set on the server so the same number can be checked in preferences and can
		// bound the wait below.
		server.data().area(HomeRequests.HomeData.class).showTime = 10000;
		// The home screen asks for the next start's splash (GetLoading) and fetches its image.
		Robolectric.buildActivity(IndexActvity.class, HomeLaunch.launch()).setup();
		final String url = server.baseUrl() + "/home/img/splash.png";
		// Both the stored URL and the cached image are waited for, since the two may finish at
		// different times.
		TestHost.waitUntil(() -> url.equals(LoadingRequest.getLoadingUrl(TestHost.app()))
				&& new ImageWorkerBuilder(TestHost.app()).buildDefault().getCachedDrawable(url) != null);
		assertEquals(10000, LoadingRequest.getShowTime(TestHost.app()));

		server.stop();
		LoadingActivity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Drawable cached = new ImageWorkerBuilder(TestHost.app()).buildDefault().getCachedDrawable(url);
		// assertSame needs the very drawable object from the cache, not just an equal image.
		assertSame(cached, next.findViewById(R.id.loadingImageView).getBackground());

		// The step after the splash waits out the show time, counted from the image shown (the
		// wall clock, which the host's looper clock does not follow: only the wait posted is checked).
		ShadowLooper.idleMainLooper();
		final boolean[] proceeded = { false };
		// The one-element array lets the lambda set a flag the test can read; it must still be
		// false, because the step is deferred.
		next.proceedAfterSplash(() -> proceeded[0] = true);
		assertFalse(proceeded[0]);
		// The deferred step is message 1393 on the activity's handler.
		assertTrue(next.handler.hasMessages(1393));
		// The wait is the delay of the main looper's next scheduled task. With a 10000 ms show
		// time and some time already spent since the image showed (for example 1200 ms, leaving
		// 8800), it must lie above 5000 and at most 10000.
		long wait = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
		assertTrue("wait " + wait, wait > 5000 && wait <= 10000);
	}
}
