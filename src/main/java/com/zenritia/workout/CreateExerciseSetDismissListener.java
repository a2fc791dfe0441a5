/*
 * Click handler for the set editor; it acts only on the owner's promptDialog and changes no set
 * data.
 */
package com.zenritia.workout;

import android.view.View;

// Dismisses the prompt dialog.
class CreateExerciseSetDismissListener implements View.OnClickListener{
	private final CreateExerciseSetView owner;

	CreateExerciseSetDismissListener(CreateExerciseSetView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.promptDialog.dismiss();
	}
}
