/*
 * Saves the sets and closes the set editor only when addSet reports success; otherwise the screen
 * stays open.
 */
package com.zenritia.workout;

import android.view.View;

// Save sets...
class CreateExerciseSetConfirmListener implements View.OnClickListener {
	private final CreateExerciseSetView owner;

	CreateExerciseSetConfirmListener(CreateExerciseSetView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		if (owner.addSet()) {
			owner.saveSets();
			owner.resetState();
			owner.finish();
		}
	}
}
