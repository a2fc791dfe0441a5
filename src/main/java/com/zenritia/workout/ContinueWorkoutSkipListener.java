package com.zenritia.workout;

import android.view.View;

class ContinueWorkoutSkipListener implements View.OnClickListener {
	private final ContinueWorkout owner;
	
	ContinueWorkoutSkipListener(ContinueWorkout owner) {
		this.owner = owner;
	}

	/**
	 * Clears the "personalworkout" state, then closes the screen.
	 */
	public void onClick(View v) {
		owner.clearActivityState("personalworkout");
		owner.finish();
	}
}
