/*
 * Stand-in for Google Analytics v4's Fields: the parameter keys that the app uses.
 */
package com.google.android.gms.analytics;

public class Fields {
	public static final String HIT_TYPE = "&t";
	public static final String SCREEN_NAME = "&cd";
}
