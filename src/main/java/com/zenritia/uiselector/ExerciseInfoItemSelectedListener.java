/*
 * Reacts to a choice in a list or spinner on the ExerciseInfo screen. It stores the chosen level
 * on that screen's exercise and saves it through DatabaseManager.
 */
package com.zenritia.uiselector;

import android.view.View;
import android.widget.AdapterView;

import com.zenritia.database.DatabaseManager;

class ExerciseInfoItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ExerciseInfo exerciseInfo;

    ExerciseInfoItemSelectedListener (ExerciseInfo exerciseInfo) {
		this.exerciseInfo=exerciseInfo;
    }

    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
    	// Positions start at zero and levels start at one, so position 2 becomes level 3.
    	exerciseInfo.exercise.setLevel(position+1);
    	new DatabaseManager(exerciseInfo).saveExerciseLevel(exerciseInfo.exercise);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
