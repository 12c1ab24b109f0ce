/*
 * Stand-in for Google Analytics v4's Tracker: hits are kept in memory and sent nowhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void send(Map<String, String> params) {
		hits.add(new HashMap<String, String>(params));
	}
}
