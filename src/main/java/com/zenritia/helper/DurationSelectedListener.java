/*
 * Reacts to a day's duration spinner by recording the chosen index on that day of the shared
 * workout and then refilling that day's exercise grid.
 */
package com.zenritia.helper;

import android.view.View;
import android.widget.AdapterView;

import com.zenritia.ExerciseGridAdapter;
import com.zenritia.exercise.Exercise;

import java.util.List;

class DurationSelectedListener implements AdapterView.OnItemSelectedListener
{
  final Helper4View helper;

  DurationSelectedListener(Helper4View helperActivity)
  {
    helper=helperActivity;
  }

  public void onItemSelected(AdapterView< ? > parent,View view,int position,long id)
  {
    // The tag is the day index set by buildDayRows.
    Integer dayIndex=(Integer)parent.getTag();
    BaseWorkoutActivity.currentWorkout.getDays().get(dayIndex).setDurationIndex(position);
    List<Exercise> newExerciseList;
    // Once a workout is loaded, the day's saved exercises are shown; otherwise a fresh list is
    // built for the new duration index.
    if (BaseWorkoutActivity.workoutLoaded)
    	newExerciseList=BaseWorkoutActivity.currentWorkout.getDays().get(dayIndex).getSavedExercises();
    else
    	newExerciseList=BaseWorkoutActivity.currentWorkout.buildExercises(helper.getApplicationContext(),dayIndex,BaseWorkoutActivity.currentWorkout.getDays().get(dayIndex).getDurationIndex(),dayIndex);
    // Either branch sets one column per exercise, so a day's exercises sit in a single row; for
    // example, six exercises give six columns.
    if (newExerciseList.size()==4) helper.gridViews[dayIndex].setNumColumns(4);
    else helper.gridViews[dayIndex].setNumColumns(newExerciseList.size());
    helper.adapters[dayIndex] = new ExerciseGridAdapter(helper.getApplicationContext(), newExerciseList);
    helper.gridViews[dayIndex].setAdapter(helper.adapters[dayIndex]);
    helper.gridViews[dayIndex].invalidateViews();
  }

  public void onNothingSelected(AdapterView<?> parent) { }
}
