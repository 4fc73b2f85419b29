/*
 * Base activity that reports screen starts and stops to Google Analytics. onResume records a start
 * time, and on each pause the time since then is sent as a timing hit labelled with
 * getCurrentActivityName. The shared tracker is created in onStart, or in onPause if it is still
 * null.
 */
package com.melneren;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAPIActivity extends Activity {
	/**
	 * Subclasses override this to label their own hits; without an override, every hit carries
	 * this class's name.
	 */
	protected String getCurrentActivityName() {
		return GoogleAPIActivity.class.getSimpleName();
	}

	/**
	 * Static, so a single tracker is shared by all instances of this activity and its subclasses.
	 */
	private static Tracker mTracker;
	private long start;

	@Override
	protected void onStart() {
		super.onStart();
		Context c = getApplicationContext();
		
        Analytics a = Analytics.getInstance(c);
        mTracker = a.getTracker(Analytics.TrackerName.APP_TRACKER, c);
	}

	@Override
	protected void onPause() {
		super.onPause();		
		Context c = getApplicationContext();
		GoogleAnalytics ganalytics = GoogleAnalytics.getInstance(this);
		ganalytics.reportActivityStop(this);
		// Elapsed milliseconds since the last onResume.
		long end = System.currentTimeMillis();
		long delta = end-start;
        if (mTracker == null) {
            Analytics a = Analytics.getInstance(c);
            mTracker = a.getTracker(Analytics.TrackerName.APP_TRACKER, c);
        }

		mTracker.enableAdvertisingIdCollection(true);
		mTracker.enableAutoActivityTracking(true);
		mTracker.enableExceptionReporting(true);

		mTracker.setScreenName(getCurrentActivityName());
		mTracker.send(new HitBuilders.TimingBuilder()
				.setCategory("ScreenDuration")
				.setValue(delta)
				.setLabel(getCurrentActivityName())
				.build());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplicationContext());
		analytics.reportActivityStart(this);
		start = System.currentTimeMillis();		
	}
}
