/*
 * Dismisses the continue-workout screen's dialog when the attached view is clicked.
 */
package com.zenritia.workout;

import android.view.View;

class ContinueWorkoutDismissListener implements View.OnClickListener {
	private final ContinueWorkout owner;
	
	ContinueWorkoutDismissListener(ContinueWorkout owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
