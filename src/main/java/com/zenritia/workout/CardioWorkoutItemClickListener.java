/*
 * Opens the cardio set screen for a tapped exercise. It first records the position in the owner
 * and, if the session has no id yet, stores the session in the database.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.database.DatabaseManager;

class CardioWorkoutItemClickListener implements AdapterView.OnItemClickListener {
	private final CardioWorkout owner;
	
	CardioWorkoutItemClickListener(CardioWorkout owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		owner.currentIndex = position;
		owner.getIntent().putExtra("sessionid", owner.session.getSessionId());	
		owner.getIntent().putExtra("repeatingsessionid", owner.sessionId);
		// An id of -1 means the session is not stored yet.
		if(owner.session.getSessionId() == -1) {
			DatabaseManager dbManager = new DatabaseManager(owner);
			dbManager.insertSession(owner.session);
		}
		Intent intent = new Intent(owner, CardioExerciseSetView.class);
		intent.putExtra("exerciseid", owner.exercises.get(position).getExerciseIndex());
		// The id is read again after the possible insert, while the owner intent's extra above
		// holds the id from before it.
		intent.putExtra("sessionid", owner.session.getSessionId());
		
		owner.startActivityForResult(intent, 0);
	}

}
