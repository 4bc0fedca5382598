/*
 * Keeps the open screens in a process-wide Stack so that one screen, screens picked by class name,
 * or all screens can be finished.
 */
package com.lordaria.client.util;

import java.util.Stack;

import android.app.Activity;

/**
 * The open screens, so that one or all of them can be finished.
 */
public class ActivityStack {
	private static ActivityStack instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
		// Finishes the screen as well as removing it, unless it is already finishing or destroyed.
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			activity.finish();
		}
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removing before finishing is what lets finishAllActivity's loop shrink the stack on
			// every pass.
			activities.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void remove(Activity a) { removeActivity(a); }
	public void popActivity(Activity a) { finishActivity(a); }

	/** Finishes the open screens whose class has one of the given simple names. */
	public void finishActivities(String... simpleNames) {
		// Iterates over a copy, because finishActivity removes entries from activities; looping
		// over the Stack itself would throw ConcurrentModificationException.
		for (Activity activity : new java.util.ArrayList<Activity>(activities)) {
			// Only the simple name is compared, so classes with the same name in different
			// packages both match.
			if (java.util.Arrays.asList(simpleNames).contains(activity.getClass().getSimpleName())) {
				finishActivity(activity);
			}
		}
	}

	public void finishAllActivity() {
		while (!activities.isEmpty()) {
			// peek takes the top screen and finishActivity removes it, so the loop ends once the
			// stack is empty.
			finishActivity(activities.peek());
		}
	}
}
