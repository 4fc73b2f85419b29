/*
 * Keeps one lazily created shared instance whose map caches a Tracker for each TrackerName. Each
 * tracker is built from the app's tracker XML the first time it is requested, and later calls
 * return the cached one.
 */
package com.melneren;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Hands out one analytics Tracker per TrackerName, shared by the whole app.
 */
public class Analytics {
	public enum TrackerName {
		APP_TRACKER
	}

	private static Analytics sInstance;
	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public static Analytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Analytics();
		}
		return sInstance;
	}

	public synchronized Tracker getTracker(TrackerName trackerId, Context context) {
		// Every TrackerName gets a tracker from the same app_tracker configuration; the enum key
		// only decides which cache slot holds it.
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker));
		}
		return mTrackers.get(trackerId);
	}
}
