// Stand-in for the YouTube Android Player API's initialization listener (the other name family).
package com.google.android.youtube.player;

public interface f {
	/** Initialization failed. */
	void a(g provider, d result);

	/** Initialization succeeded. */
	void a(g provider, e player, boolean wasRestored);
}
