package com.zenritia.workout;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Saves the sets through the helper screen's finish handler.
 */
class PromptYesClickListener implements OnClickListener {
	final HelperCreateExerciseSet activity;
	
	PromptYesClickListener(HelperCreateExerciseSet activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish_clicked(v);
	}
}
