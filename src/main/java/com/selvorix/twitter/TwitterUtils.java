package com.selvorix.twitter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * The stored Twitter login and the tweet sent with it. Twitter's own error text, such as "Status
 * is a duplicate", reaches the caller in the exception's message.
 */
public class TwitterUtils {

	public static final String PREFERENCE_NAME = "twitter_oauth";

	static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	static final String OAUTH_TOKEN = "oauth_token";
	static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";

	/**
	 * Each call makes a new instance, so an access token set on one never carries over to another.
	 */
	static Twitter newTwitter() {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		return twitter;
	}

	public static boolean isAuthenticated(SharedPreferences prefs) {
		// Both the token and its secret must be non-empty. A missing key reads as "", the same as
		// an empty value.
		return !prefs.getString(OAUTH_TOKEN, "").equals("")
				&& !prefs.getString(OAUTH_TOKEN_SECRET, "").equals("");
	}

	public static void sendTweet(SharedPreferences prefs, String msg) throws TwitterException {
		Twitter twitter = newTwitter();
		// Missing keys give empty strings here, because this method does no check of its own.
		// Callers check isAuthenticated first.
		twitter.setOAuthAccessToken(new AccessToken(prefs.getString(OAUTH_TOKEN, ""), prefs
				.getString(OAUTH_TOKEN_SECRET, "")));
		twitter.updateStatus(msg);
	}
}
