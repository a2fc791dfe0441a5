/*
 * Handles taps on the exercise list of a repeated workout. An uncompleted exercise becomes the
 * current one, and the session is stored if it is new. The matching set-entry screen then opens
 * for a result, carrying the exercise id and the session id.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;

class RepeatItemClickListener implements AdapterView.OnItemClickListener {
	final RepeatWorkout repeatWorkout;
	
	RepeatItemClickListener(RepeatWorkout repeatWorkout) {
		this.repeatWorkout = repeatWorkout;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// Exercises marked selected count as done, so tapping them does nothing.
		if (!((Exercise)repeatWorkout.exercises.get(position)).isSelected()) {	// Exercise must not be completed.					
			repeatWorkout.currentIndex = position;
			Intent exerciseRepeat;
			
			// An id of -1 marks a session that is not yet stored, so it is inserted here before
			// its id is read into the extras below.
			if (repeatWorkout.session.getSessionId() == -1) {
					DatabaseManager db = new DatabaseManager(repeatWorkout);
					db.insertSession(repeatWorkout.session);
			}	
			
			if (!((Exercise)repeatWorkout.exercises.get(position)).isCardio()) {
				exerciseRepeat = new Intent(repeatWorkout, HelperCreateExerciseSet.class);  //spawns the new view
				exerciseRepeat.putExtra("exerciseid", ((Exercise)repeatWorkout.exercises.get(position)).getExerciseIndex());
				exerciseRepeat.putExtra("sessionid", repeatWorkout.session.getSessionId());
			} else {
				exerciseRepeat = new Intent(repeatWorkout, CardioExerciseSetView.class);  //spawns the new view
				exerciseRepeat.putExtra("sessionid", repeatWorkout.session.getSessionId());
				exerciseRepeat.putExtra("exerciseid", ((Exercise)repeatWorkout.exercises.get(position)).getExerciseIndex());
			}
			
			// Both the current session id and the id of the session being repeated are also
			// written onto RepeatWorkout's own intent.
			repeatWorkout.getIntent().putExtra("sessionid", repeatWorkout.session.getSessionId());
			repeatWorkout.getIntent().putExtra("repeatingsessionid", repeatWorkout.sessionId);
			repeatWorkout.startActivityForResult(exerciseRepeat, 0);
		}
	}
}
