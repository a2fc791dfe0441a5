// Stand-in for Google Analytics v4's Tracker: accepts every hit and sends nothing, never throws.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void send(Map<String, String> hit) {
	}

	/** Same as send(Map). */
	public void a(Map<String, String> hit) {
		send(hit);
	}

	/** Sets the screen name for the following hits. */
	public void a(String screenName) {
	}

	/** Turns advertising id collection on or off. */
	public void c(boolean enabled) {
	}
}
