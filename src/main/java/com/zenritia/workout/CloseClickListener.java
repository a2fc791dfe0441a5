/*
 * Click handler that only finishes the HelperCreateExerciseSet activity it holds, closing that
 * screen.
 */
package com.zenritia.workout;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {
	final HelperCreateExerciseSet activity;
	
	CloseClickListener(HelperCreateExerciseSet activity) {
		this.activity = activity;
	}

@Override
public void onClick(View v) {
	activity.finish();
}

}
