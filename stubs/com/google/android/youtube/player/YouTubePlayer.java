// Stand-in for the YouTube Android Player API's YouTubePlayer and its nested types.
package com.google.android.youtube.player;

public interface YouTubePlayer {
	/** Cues the video with the given id. */
	void a(String videoId);

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
	}
}
