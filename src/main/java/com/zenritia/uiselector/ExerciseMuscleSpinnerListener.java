/*
 * Rebuilds the exercise grid of a SelectExercise activity when a muscle-group spinner item is
 * chosen. It stores the group in a shared static, loads that group's exercises from the database
 * and applies the current muscle-count filter. It then replaces the grid's adapter with a new one
 * over the result.
 */
package com.zenritia.uiselector;

import android.view.View;
import android.widget.AdapterView;

import com.zenritia.ExerciseGridAdapter;
import com.zenritia.database.DatabaseManager;

class ExerciseMuscleSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SelectExercise activity;

	

    ExerciseMuscleSpinnerListener (SelectExercise activity) {
		this.activity=activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
       	SelectExercise.selectedGroup=position;
	    DatabaseManager dh=new DatabaseManager(activity);
	    activity.exercises=dh.getExercisesByGroup(SelectExercise.selectedGroup);
	    // filterIndex is a static that ExerciseSpinnerListener also writes, so the last filter
	    // choice still applies after the group changes.
	    activity.exercises=activity.filterByMuscleCount(activity.exercises,SelectExercise.filterIndex);

		activity.exerciseAdapter=new ExerciseGridAdapter(activity.getApplicationContext(),activity.exercises);
		activity.exerciseGrid.setAdapter(activity.exerciseAdapter);

		SelectExercise.selectedGroup=position;
		activity.exerciseGrid.invalidate();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
