/*
 * Stores the chosen filter position in the static SelectExercise.filterIndex, then reloads
 * exercises with it and the current group.
 */
package com.zenritia.uiselector;

import android.view.View;
import android.widget.AdapterView;

class ExerciseSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SelectExercise activity;

	

    ExerciseSpinnerListener (SelectExercise activity) {
		this.activity=activity;
    }

    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

    	

        // Written before the reload, since loadExercises receives this static and
        // ExerciseRefreshHandler reads it later.
        SelectExercise.filterIndex=position;
		activity.loadExercises(SelectExercise.filterIndex,SelectExercise.selectedGroup);

 }


	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
