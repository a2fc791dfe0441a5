/*
 * YouTube player activity that passes its stored video ID to the player once the player
 * initializes, so setVideoId has to be called before initialization completes. Initialization
 * failures are ignored. The email handler opens FeedbackView without capturing a screenshot, and
 * any exception is only logged.
 */
package com.zenritia;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class VideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener  {
    /**
     * Stays null unless setVideoId is called, and in that case null is what reaches the player.
     */
    private String videoId = null;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A player that finishes initializing after the activity has started closing is left
        // unused.
        if (this.isFinishing()) return;

        player.a(videoId);
    }
    
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

  public void copy_clicked(View view) {
  }

  public void email_clicked(View view) {
    try {
      Intent intent = new Intent(this, com.zenritia.feedback.FeedbackView.class);
      this.startActivity(intent);
    }
    catch (Exception e) {
      Log.e("ZenriTiaActivity", "email_clicked " + e.toString());
    }
  }

  public void graph_clicked(View view) {
  }

  public void share_clicked(View view) {
  }
}
