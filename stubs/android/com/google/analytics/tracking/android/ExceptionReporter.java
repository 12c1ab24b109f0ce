/*
 * Stand-in for Google Analytics v3's ExceptionReporter: records an uncaught exception as an
 * exception hit on the tracker, then hands it to the previous handler.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler previous;

	public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager,
			Thread.UncaughtExceptionHandler previous, Context context) {
		this.tracker = tracker;
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "exception");
		hit.put("&exd", String.valueOf(throwable));
		tracker.send(hit);
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
