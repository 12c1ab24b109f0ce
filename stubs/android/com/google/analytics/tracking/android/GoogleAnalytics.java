/*
 * Stand-in for Google Analytics v3's GoogleAnalytics: hands out trackers and keeps its flags;
 * nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	/**
	 * This logger only keeps the level and writes nothing, unlike the library's default logger,
	 * which writes to the Android log.
	 */
	private final Logger logger = new Logger() {
		private LogLevel level = LogLevel.WARNING;

		@Override
		public void setLogLevel(LogLevel level) {
			this.level = level;
		}
	};
	private boolean dryRun;
	private boolean appOptOut;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	public Logger getLogger() {
		return logger;
	}
}
