/*
 * Marks a tapped yoga exercise that is not yet selected as done by logging a weight set for it and
 * completing it, then shows that exercise's info screen.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.WeightSet;
import com.zenritia.uiselector.ExerciseInfo;

class ContinueYogaWorkoutItemClickListener implements AdapterView.OnItemClickListener {
	private final ContinueYogaWorkout owner;
	
	ContinueYogaWorkoutItemClickListener(ContinueYogaWorkout owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		if(!owner.exercises.get(position).isSelected()) 
		{
		
			// The index is captured before completeExercise runs and is used for the info screen's
			// extra.
			int whichExercise = owner.exercises.get(position).getExerciseIndex();
			
			// The set carries zeros and an empty string in every field except the exercise and the
			// session.
			WeightSet set = new WeightSet(owner, owner.exercises.get(position).getExerciseIndex(), 0, 0, 0, "", owner.session.getSessionId());
			owner.session.addSet(set);
			owner.completeExercise(position);
			
			DatabaseManager dbManager = new DatabaseManager(owner); 
			
			// Marks this session for resume before the exercise info is shown, unless
			// completeExercise has finished the workout and cleared it.
			if (!owner.isFinishing()) dbManager.setResumeSession(owner.session.getSessionId());
			
			Intent intent = new Intent(owner, ExerciseInfo.class);
			intent.putExtra("exercise", whichExercise);
			
			// The screen is started without a result request, so the owner gets no callback when
			// it closes.
			owner.startActivity(intent);
		}
	}
}
