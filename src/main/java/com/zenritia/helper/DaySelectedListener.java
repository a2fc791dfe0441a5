/*
 * Stores the weekday chosen in a day's spinner on that day of the shared workout, using the
 * spinner's tag as the day index set by buildDayRows.
 */
package com.zenritia.helper;

import android.view.View;
import android.widget.AdapterView;

class DaySelectedListener implements AdapterView.OnItemSelectedListener
{
  final Helper4View helper;

  DaySelectedListener(Helper4View helperActivity)
  {
    helper=helperActivity;
  }

  public void onItemSelected(AdapterView< ? > parent,View view,int position,long id)
  {
	  int dayIndex=(Integer)parent.getTag();
	  BaseWorkoutActivity.currentWorkout.getDays().get(dayIndex).setDayOfWeek(position);
  }

  public void onNothingSelected(AdapterView<?> parent) { }
}
