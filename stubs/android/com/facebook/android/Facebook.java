/*
 * Stand-in for the old Facebook Android SDK's Facebook object (a sign-in service, not rebuilt):
 * authorize() completes at once with a session token, and request() answers a Graph call with a
 * JSON object of its own instead of reaching Facebook.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class Facebook {

	private static final AtomicInteger posts = new AtomicInteger();

	private final String appId;
	private String accessToken;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		accessToken = appId + "|" + Long.toHexString(System.nanoTime());
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/**
	 * Empty here; in the SDK this finishes a pending authorization from the login activity.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws IOException {
		if (!isSessionValid()) {
			throw new IOException("No session");
		}
		if ("POST".equals(httpMethod)) {
			return "{\"id\":\"me_" + posts.incrementAndGet() + "\"}";
		}
		return "{\"data\":[]}";
	}
}
