/*
 * Applies a new day count from the frequency spinner, where position plus one is the count. It
 * rebuilds the day rows only when the count changes; for example, position 2 on a two-day workout
 * sets three days.
 */
package com.zenritia.helper;

import android.view.View;
import android.widget.AdapterView;

// Lets the user change the # of workout days
class WorkoutCountListener implements AdapterView.OnItemSelectedListener
{
  final Helper4View helper;

  WorkoutCountListener(Helper4View helperActivity)
  {
    helper=helperActivity;
  }

  public void onItemSelected(AdapterView<?> parent,View view,int position,long id)
  {
    if ((position+1)!=BaseWorkoutActivity.currentWorkout.getDayCount()) 
    {
      BaseWorkoutActivity.currentWorkout.setDayCount(position+1);
      helper.buildDayRows();
    }
  }

  public void onNothingSelected(AdapterView<?> parent) { }
};
