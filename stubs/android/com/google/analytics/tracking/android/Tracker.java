/*
 * Stand-in for Google Analytics v3's Tracker. It extends the v4 stand-in so that the app's
 * assignments of MyApplication.getGaTracker() to either type compile; hits are sent nowhere.
 */
package com.google.analytics.tracking.android;

public class Tracker extends com.google.android.gms.analytics.Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}
}
