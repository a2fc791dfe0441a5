/*
 * Saves the cardio set when the owning activity's confirm action is clicked. It then returns a
 * finished-exercise result that carries the session id, dismisses the dialog and closes the
 * activity.
 */
package com.zenritia.workout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenritia.database.DatabaseManager;

class CardioSetDoneClickListener implements OnClickListener {
	final CardioExerciseSetView activity;
	
	CardioSetDoneClickListener(CardioExerciseSetView activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(View v) {
		DatabaseManager db = new DatabaseManager(activity);
		// Editing replaces the stored set: the old set is deleted by its id, then the current set
		// is inserted.
		if (activity.editing) {
			db.deleteExerciseSet(activity.cardioSet.getExerciseSetId());
			db.insertExerciseSet(activity.cardioSet);
		} else {
			db.insertExerciseSet(activity.cardioSet);				
		}
		
		Intent data = new Intent();
		data.putExtra("finishedexercise", true);
		data.putExtra("sessionid", activity.sessionId);
		activity.setResult(Activity.RESULT_OK, data);		
		
		activity.dialog.dismiss();
		activity.finish();
	}
}
