package com.zenritia.uiselector;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.exercise.Exercise;

class ExerciseItemClickListener implements AdapterView.OnItemClickListener {
	final SelectExercise activity;

    ExerciseItemClickListener (SelectExercise activity) {
		this.activity=activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		
		// is the activity to show some exercise info (vs selecting an exercise from search)
		if (activity.showExerciseInfo) {
			int exerciseIndex;
		    // Taken from the adapter so that it matches the item shown at that grid position.
		    Exercise e = (Exercise)parent.getAdapter().getItem(position);
		    Intent intent = new Intent(activity, ExerciseInfo.class);
		     
		    // the index of the clicked exercise
		    exerciseIndex = e.getExerciseIndex();
		     
		    // passes the id for the activity
		    intent.putExtra("exercise", exerciseIndex);
		     
		    // finally, opens the activity
		    activity.startActivity(intent);

		} else {
		    Exercise e = (Exercise)parent.getAdapter().getItem(position);
		    
		    Intent i = new Intent();
		    int[] exerciseTypeIndexes=new int[2];
		    exerciseTypeIndexes[0]=e.getGroupIndex();
		    exerciseTypeIndexes[1]=e.getExerciseIndex();
		    // Selection mode sends int[] {group index, exercise index} under the same "exercise"
		    // key.
		    i.putExtra("exercise", exerciseTypeIndexes);
		    
		    activity.setResult(android.app.Activity.RESULT_OK, i);
		    activity.finish();
		}
	}

}
