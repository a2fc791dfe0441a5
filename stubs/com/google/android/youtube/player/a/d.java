// Stand-in for the YouTube Android Player API's internal connection client, called by at.java.
package com.google.android.youtube.player.a;

public interface d {
	void a(boolean value);

	void d();
}
