/*
 * Runs the splash screen through its full setup on a build that fails the signature check. It
 * checks that the splash image is set, that AppState.appVersion is filled, that the refusal toast
 * shows and that the screen finishes.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void startShowsSplashThenRefusesUnofficialBuild() {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Idling runs the work posted during setup; the toast and the finishing are only checked
		// after that.
		ShadowLooper.idleMainLooper();

		assertNotNull(activity.findViewById(R.id.loadingImageView).getBackground());
		assertEquals("1.0.0", AppState.appVersion);
		assertEquals("您使用的是非官方版本，请前往银联官网下载。", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
