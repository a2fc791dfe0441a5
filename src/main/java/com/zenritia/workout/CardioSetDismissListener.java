/*
 * Closes the owning cardio set screen's dialog when the attached view is clicked.
 */
package com.zenritia.workout;

import android.view.View;

class CardioSetDismissListener implements View.OnClickListener {
	private final CardioExerciseSetView owner;
	
	CardioSetDismissListener(CardioExerciseSetView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
