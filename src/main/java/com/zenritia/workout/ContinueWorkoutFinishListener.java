/*
 * Forwards a click to the owning screen's finish_clicked, passing the clicked view along.
 */
package com.zenritia.workout;

import android.view.View;

class ContinueWorkoutFinishListener implements View.OnClickListener {
	private final ContinueWorkout owner;
	
	ContinueWorkoutFinishListener(ContinueWorkout owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.finish_clicked(v);
	}
}
