// Stand-in for Google Analytics v4's event hit builder (category, action, build).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {
	private final Map<String, String> hit = new HashMap<String, String>();

	public m() {
		hit.put("type", "event");
	}

	/** Sets the event category. */
	public m a(String category) {
		hit.put("category", category);
		return this;
	}

	/** Sets the event action. */
	public m b(String action) {
		hit.put("action", action);
		return this;
	}

	/** Builds the hit. */
	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
