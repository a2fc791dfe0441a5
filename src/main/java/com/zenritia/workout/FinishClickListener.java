/*
 * Click handler that passes the clicked view to the finish_clicked method of its
 * HelperCreateExerciseSet.
 */
package com.zenritia.workout;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {

	final HelperCreateExerciseSet activity;
	
	FinishClickListener(HelperCreateExerciseSet activity) {
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		activity.finish_clicked(v);
	}

}
