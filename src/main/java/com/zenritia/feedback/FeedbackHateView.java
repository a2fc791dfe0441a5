/*
 * Shows the feedback-hate screen and tints the rating bar's filled stars with the app's blue
 * color.
 */
package com.zenritia.feedback;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

public class FeedbackHateView extends TrackedActivity
{

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbackhate);

		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
		// Index 2 is the progress (filled-star) layer of the rating bar's layer drawable, so the
		// drawable needs at least three layers; SRC_ATOP recolors only pixels that layer already
		// draws.
		stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
	}

	public void hate_clicked(View view)
	{
	}
}
