/*
 * Sends a tap to the weight or the cardio set editor, depending on the tapped group's isCardio
 * flag.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.view.View;

// Opens the set editor matching the exercise whose index is stored in the clicked view's tag.
class CreateSessionItemClickListener implements View.OnClickListener {
	private final CreateSessionView owner;
	
	CreateSessionItemClickListener(CreateSessionView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		Integer index = (Integer) v.getTag();
		if(owner.groupedExercises.get(index).isCardio() == false) {
			// The weight editor gets its exercise and session id through static state rather than
			// intent extras.
			Intent intent = new Intent(owner, CreateExerciseSetView.class);
			CreateExerciseSetView.setPendingExercise(owner.groupedExercises.get(index.intValue()));
			CreateExerciseSetView.storeActivityState(owner, "sessionid", owner.session.getSessionId());

			owner.startActivity(intent);
		} else {
			Intent intent = new Intent(owner, CardioExerciseSetView.class);
			intent.putExtra("sessionid", owner.session.getSessionId());
			intent.putExtra("exerciseid", owner.groupedExercises.get(index).getExerciseIndex());
			// Cardio groups need at least one set here, because the first set's id is read.
			intent.putExtra("exercisesetid", owner.groupedExercises.get(index).getSets().get(0).getExerciseSetId());
			
			owner.startActivity(intent);
		}
	}
}
