/*
 * Click handler that only dismisses the prompt dialog of its HelperCreateExerciseSet and leaves
 * the activity open.
 */
package com.zenritia.workout;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {

	final HelperCreateExerciseSet activity;
	
	DismissClickListener(HelperCreateExerciseSet activity) {
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		activity.promptDialog.dismiss();
	}
}
