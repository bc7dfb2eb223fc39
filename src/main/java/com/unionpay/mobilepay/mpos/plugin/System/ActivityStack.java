/*
 * Keeps a static list of started activities and a map of active flags keyed by local class name,
 * and lets callers find, finish or flag an activity under any of three names. Every lookup goes
 * through find, which prunes activities that are already finishing on their own, so a query only
 * sees live screens. Every public method except exit locks the class, and exit only delegates to a
 * locked method.
 */
package com.unionpay.mobilepay.mpos.plugin.System;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import android.app.Activity;

/**
 * The app's list of live activities. Activities are named as their callers name them: the class
 * name, the local class name or the simple name.
 */
public class ActivityStack {

	private static final List<Activity> activities = new ArrayList<Activity>();
	private static final Map<String, Boolean> activeStates = new HashMap<String, Boolean>();

	/**
	 * Example: for class com.example.ui.LoginActivity in package com.example, the full name,
	 * "ui.LoginActivity" and "LoginActivity" all match.
	 */
	private static boolean matches(Activity activity, String name) {
		return activity.getClass().getName().equals(name) || activity.getLocalClassName().equals(name)
				|| activity.getClass().getSimpleName().equals(name);
	}

	/**
	 * Not synchronized itself, so callers must hold the class lock; every current caller is a
	 * synchronized method. Returns the first live match only.
	 */
	private static Activity find(String name) {
		// An explicit iterator lets finishing entries be removed during the scan without a
		// ConcurrentModificationException.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next();
			if (activity.isFinishing()) {
				// It closed by itself (finish, the back key) and is no longer live.
				it.remove();
			} else if (matches(activity, name)) {
				return activity;
			}
		}
		return null;
	}

	public static synchronized void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
		// The flag is set to true on every add, including for an activity that is already in the
		// list.
		activeStates.put(activity.getLocalClassName(), true);
	}

	public static synchronized boolean hasActivity(String name) {
		return find(name) != null;
	}

	/** Finishes the named activity and takes it off the list. */
	public static synchronized void finishActivity(String name) {
		// Only the first live match is finished. A second instance with the same name stays in the
		// list.
		Activity activity = find(name);
		if (activity != null) {
			activities.remove(activity);
			activeStates.remove(activity.getLocalClassName());
			activity.finish();
		}
	}

	public static synchronized void finishAll() {
		// Iterates over a copy so that the list itself is not being walked while each activity is
		// finished; the list is cleared only afterwards.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		activeStates.clear();
	}

	/** Leaves the named activity; the others stay. */
	public static void exit(String name) {
		finishActivity(name);
	}

	public static synchronized void setIsActive(String name, boolean active) {
		Activity activity = find(name);
		// With no live match, the flag is stored under the name exactly as given, so it can be set
		// before the activity is added or after it is gone.
		activeStates.put(activity == null ? name : activity.getLocalClassName(), active);
	}

	public static synchronized boolean isActive(String name) {
		Activity activity = find(name);
		Boolean active = activeStates.get(activity == null ? name : activity.getLocalClassName());
		return active != null && active;
	}
}
