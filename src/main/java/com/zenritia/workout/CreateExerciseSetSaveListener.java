/*
 * Deletes every set of the current exercise from the database and from the session, then drops the
 * pending exercise and closes the editor.
 */
package com.zenritia.workout;

import android.view.View;

import com.zenritia.database.DatabaseManager;

// Confirm delete of exercises.
class CreateExerciseSetSaveListener implements View.OnClickListener {	
	private final CreateExerciseSetView owner;

	CreateExerciseSetSaveListener(CreateExerciseSetView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		DatabaseManager dbManager = new DatabaseManager(owner);
		
		for (int i = 0; i < owner.currentExercise.getSets().size(); ++i) {
			dbManager.deleteExerciseSet(owner.currentExercise.getSets().get(i).getExerciseSetId());
			owner.session.removeExerciseSet(owner.currentExercise.getSets().get(i).getExerciseSetId());
		}
		
		// Pending state is cleared only after the loop, which still needs currentExercise.
		owner.promptDialog.dismiss();
		owner.hasPendingExercise = false;
		owner.currentExercise = null;
		owner.resetState();
		owner.finish();
	}	
}
