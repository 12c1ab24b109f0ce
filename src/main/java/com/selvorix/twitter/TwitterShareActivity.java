/*
 * Runs the OAuth handshake in three steps: a worker thread fetches a request token and loads its
 * authorization page into the WebView, the WebViewClient catches the redirect to CALLBACK_URL, and
 * a second worker thread trades the verifier for an access token. The twitter and requestToken
 * fields are shared by these threads, and both must be set before the callback arrives. Every
 * outcome, success or failure, ends in loginDone.
 */
package com.selvorix.twitter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Logs in to Twitter with OAuth: Twitter's authorize page is shown in a WebView, and its callback
 * brings the verifier for the access token, which is stored under TwitterUtils.PREFERENCE_NAME.
 * The listener, which is kept for the started instance, is then told and the screen closes.
 */
public class TwitterShareActivity extends Activity {

	/**
	 * Only URLs starting with this are intercepted; every other page loads normally in the
	 * WebView.
	 */
	static final String CALLBACK_URL = "amritsar-twitter://callback";

	private static TweetListner sTweetListner;
	private static boolean sCloseOnLogin;

	private Twitter twitter;
	private RequestToken requestToken;
	private WebView webView;

	public void setTweetListner(TweetListner listner, boolean closeOnLogin) {
		sTweetListner = listner;
		sCloseOnLogin = closeOnLogin;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the custom scheme itself; the
				// verifier is null if the query has no oauth_verifier.
				if (url.startsWith(CALLBACK_URL)) {
					getAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
					return true;
				}
				return false;
			}
		});
		twitter = TwitterUtils.newTwitter();
		// The network calls stay off the UI thread, while loadUrl is posted back to it, since the
		// WebView must be used there.
		new Thread() {
			public void run() {
				try {
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					runOnUiThread(new Runnable() {
						public void run() {
							webView.loadUrl(requestToken.getAuthorizationURL());
						}
					});
				} catch (Exception e) {
					Log.e("Twitter", "" + e.getMessage());
					loginDone(false);
				}
			}
		}.start();
	}

	private void getAccessToken(final String verifier) {
		new Thread() {
			public void run() {
				try {
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					getSharedPreferences(TwitterUtils.PREFERENCE_NAME, MODE_PRIVATE).edit()
							.putString(TwitterUtils.OAUTH_TOKEN, accessToken.getToken())
							.putString(TwitterUtils.OAUTH_TOKEN_SECRET, accessToken.getTokenSecret())
							.commit();
					loginDone(true);
				} catch (Exception e) {
					Log.e("Twitter", "" + e.getMessage());
					loginDone(false);
				}
			}
		}.start();
	}

	/**
	 * Called on a worker thread, so the listener runs there too. The listener hears only of
	 * success, and a failure always closes the screen.
	 */
	private void loginDone(boolean success) {
		if (success && sTweetListner != null) {
			sTweetListner.isLoginSuccussfull(true);
		}
		if (!success || sCloseOnLogin) {
			finish();
		}
	}
}
