/*
 * Opens the exercise picker for a tapped grid cell. It first records the day and cell on the
 * Helper4View so that its onActivityResult knows which exercise to replace.
 */
package com.zenritia.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.exercise.Exercise;
import com.zenritia.uiselector.SelectExercise;

class ExerciseClickListener implements AdapterView.OnItemClickListener
{ 
		final Helper4View helper;
		ExerciseClickListener(Helper4View helperActivity)
		{
			helper=helperActivity;
		}
	    public void onItemClick(AdapterView parent, View v, int position, long id) 
	    {
	    		Integer tag=(Integer)parent.getTag();
	    		helper.dayIndex = tag;
	    		helper.exercisePosition = position;
			        Exercise ex=(Exercise)helper.adapters[tag].getItem(position);
					Intent intent = new Intent();
					intent.setClass(helper, SelectExercise.class);
					// The picker receives the current exercise as a two-item int array, group
					// index then exercise index, under the key exercise.
					int[] b={ex.getGroupIndex(),ex.getExerciseIndex()};
					intent.putExtra("exercise", b);
					helper.startActivityForResult(intent, 0);
	        }
	};
