/*
 * Plays the video whose id arrives as the "videoid" string extra, the key
 * ExerciseInfo.playvideo_clicked sets. onCreate finishes the activity when that key is absent or
 * the id is null or empty. Otherwise it passes the API key and this activity to the player view's
 * a. The overload of a that receives a player object then passes the stored videoId to its b, so
 * videoId must be assigned before that handoff in onCreate.
 */
package com.zenritia.uiselector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerView;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.trial.R;

public class ExerciseVideo extends com.google.android.youtube.player.b_2 implements
		com.google.android.youtube.player.f {
	private String videoId = null;
	private YouTubePlayerView videoPlayer = null;

	
	 /**
	  * Takes a bitmap copy of the content view while its drawing cache is on, then opens
	  * FeedbackView; exceptions are only logged.
	  */
	 public void email_clicked(View v) {
		    try {
		        View contentView = getWindow().getDecorView().findViewById(
		                android.R.id.content);
		        contentView.setDrawingCacheEnabled(true);
		        Bitmap bmScreen = Bitmap.createBitmap(contentView.getDrawingCache());
		        contentView.setDrawingCacheEnabled(false);
		        startActivity(new Intent(this, FeedbackView.class));

		    }catch (Exception e) {
		        Log.e("ZenriTiaActivity", "email_clicked " + e.toString());
		    }
		}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercisevideo);
		videoPlayer = (YouTubePlayerView) findViewById(R.id.youtube_view);

		// Both failure branches call finish and return, so the player never receives the key
		// without a usable id.
		if (getIntent().getExtras().containsKey("videoid")) {
			videoId = getIntent().getStringExtra("videoid");
		if ((videoId == null) || (videoId.length() == 0)) {
				Log.e("ExerciseVideo", "video cannot be null or empty");
				finish();
				return;
			}
			videoPlayer.a(getString(R.string.youtube_apikey), this);
		} else {
			Log.e("ExerciseVideo", "video id not passed in Intent");
			finish();
			return;
		}

	}
	
	@Override
	public void a(com.google.android.youtube.player.g provider,
			com.google.android.youtube.player.d result) {
	}
	
	@Override
	public void a(com.google.android.youtube.player.g provider,
			com.google.android.youtube.player.e player,
			boolean wasRestored) {
			player.b(videoId);

	}

}
