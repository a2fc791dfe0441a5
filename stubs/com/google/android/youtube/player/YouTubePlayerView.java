// Stand-in for the YouTube Android Player API's YouTubePlayerView: an empty view. There is no
// YouTube service here, so initializing reports failure to the listener and no video plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider, g {
	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Initializes the player with a developer key. */
	public void a(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
	}

	/** Initializes the player with a developer key. */
	public void a(String developerKey, f listener) {
		listener.a(this, d.SERVICE_MISSING);
	}
}
