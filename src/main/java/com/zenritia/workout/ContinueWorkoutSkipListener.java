package com.zenritia.workout;

import android.view.View;

class ContinueWorkoutSkipListener implements View.OnClickListener {
	private final ContinueWorkout owner;
	
	ContinueWorkoutSkipListener(ContinueWorkout owner) {
		this.owner = owner;
	}

	/**
	 * Sets the "personalworkout" result, then closes the screen.
	 */
	public void onClick(View v) {
		owner.returnResult("personalworkout");
		owner.finish();
	}
}
