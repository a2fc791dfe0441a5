/*
 * Opens MuscleFragmentActivity for a tapped SelectMuscle row. It finds the muscle through the
 * row's Integer tag in SelectMuscle.muscleList and passes that muscle's index and exercise id as
 * extras.
 */
package com.zenritia.uiselector;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenritia.exercise.MuscleGroup;
import com.zenritia.timeline.TimeLineMuscleResults;

class MuscleRowClickListener implements View.OnClickListener {
	final SelectMuscle activity;

    MuscleRowClickListener (SelectMuscle activity) {
		this.activity=activity;
    }

    @Override
	public void onClick(View v) {
        // retrieve the rowindex  
    	int muscleRowIndex=(Integer)v.getTag();
    	
    	// Query type 2 is set on TimeLineMuscleResults before the next screen starts.
    	TimeLineMuscleResults.setQueryType(2);
    	// launch the muscleFragmentActivity
        Intent intent = new Intent(activity, MuscleFragmentActivity.class);
        Log.e("testing", "received muscleIndex=" + muscleRowIndex);
        intent.putExtra("muscleID",((MuscleGroup)SelectMuscle.muscleList.get(muscleRowIndex)).getMuscleIndex());
        intent.putExtra("groupID",((MuscleGroup)SelectMuscle.muscleList.get(muscleRowIndex)).getExerciseId());
        activity.startActivity(intent);
	}

}
