/*
 * Deletes the activity's cardio set from the database by its id, then dismisses the dialog and
 * finishes the activity without setting a result.
 */
package com.zenritia.workout;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenritia.database.DatabaseManager;

class SaveCardioSetClickListener implements OnClickListener {
	final CardioExerciseSetView activity;
	
	SaveCardioSetClickListener(CardioExerciseSetView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DatabaseManager db = new DatabaseManager(activity);
		db.deleteExerciseSet(activity.cardioSet.getExerciseSetId());
		
		activity.dialog.dismiss();
		activity.finish();
	}

}
