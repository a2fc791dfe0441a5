/*
 * Opens the set-creation helper for a tapped exercise that is not yet selected; taps on selected
 * exercises do nothing.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContinueWorkoutItemClickListener implements AdapterView.OnItemClickListener {
	private final ContinueWorkout owner;
	
	ContinueWorkoutItemClickListener(ContinueWorkout owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if(!owner.exercises.get(position).isSelected()) {
			owner.currentIndex = position;
			Intent intent = new Intent(owner, HelperCreateExerciseSet.class);
			// The session is saved before its id is read for the extra below.
			owner.session.save(owner);
			intent.putExtra("exerciseid", owner.exercises.get(position).getExerciseIndex());
			intent.putExtra("sessionid", owner.session.getSessionId());
			
			owner.startActivityForResult(intent, 0);
		}
	}
}
