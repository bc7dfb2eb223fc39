/*
 * Opens the screen that follows the splash. It calls processLaunchData on a LoadingActivity that
 * is built but never created, waits until a start is queued, and returns that intent.
 */
package com.unionpay.mobilepay.mpos.Activity;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;

import android.content.Intent;

import com.unionpay.mobilepay.mpos.plugin.System.AppState;

import standin.TestHost;

/**
 * Test support: the launch from the step after the signature check on. LoadingActivity's onCreate
 * refuses this unofficial build, so the splash is only attached, and its processLaunchData (what
 * follows a successful init) runs: the service list download (GetAllService), then the guide on a
 * first run or the home screen. Returns the intent of the screen it opened.
 */
public class HomeLaunch {

	public static Intent launch() throws Exception {
		// initialize() sets the run state before the check; the root probe is not run on this machine.
		AppState.runState = "isRunning_now";
		AppState.rootCheckState = "GETROOT_ISNOTRUN";
		final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).get();
		// Any start already queued on the shadow is cleared, so the wait below can only see the
		// one processLaunchData makes.
		shadowOf(loading).clearNextStartedActivities();
		loading.processLaunchData();
		// peek leaves the intent queued while polling; get then removes it and returns it to the
		// caller.
		TestHost.waitUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
		return shadowOf(loading).getNextStartedActivity();
	}
}
