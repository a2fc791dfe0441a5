// Stand-in for the YouTube Android Player API's player (the other name family); a/at.java implements it.
package com.google.android.youtube.player;

public interface e {
	/** Cues the video with the given id. */
	void a(String videoId);

	/** Loads and plays the video with the given id. */
	void b(String videoId);
}
