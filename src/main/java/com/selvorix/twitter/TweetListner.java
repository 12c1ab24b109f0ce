package com.selvorix.twitter;

/**
 * Told by TwitterShareActivity whether the Twitter login went through.
 */
public interface TweetListner {
	/**
	 * TwitterShareActivity calls this only with true. A failed login closes its screen without
	 * calling it.
	 */
	void isLoginSuccussfull(boolean isLoginSuccess);
}
