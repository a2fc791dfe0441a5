/*
 * Deletes one set from the database and from the current exercise, then redraws the set table.
 */
package com.zenritia.workout;

import android.view.View;

import com.zenritia.database.DatabaseManager;

// Removes the set whose index is stored in the clicked view's tag.
class CreateExerciseSetRemoveListener implements View.OnClickListener {
	private final CreateExerciseSetView owner;
	
	CreateExerciseSetRemoveListener(CreateExerciseSetView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
	
		Integer index = (Integer) v.getTag();
	
		if (index.intValue() < owner.currentExercise.getSets().size()) {
			owner.setsChanged = true;
			DatabaseManager dbManager = new DatabaseManager(owner);
			dbManager.deleteExerciseSet(owner.currentExercise.getSets().get(index).getExerciseSetId());
			// Passing intValue picks List.remove by position; passing the Integer itself would
			// remove by equal value.
			owner.currentExercise.getSets().remove(index.intValue());
			owner.refreshSetTable();
		}
	
	}
}
