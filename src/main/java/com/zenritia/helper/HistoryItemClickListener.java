/*
 * Opens ContinueWorkout for a tapped personal workout. It first stores the list position through
 * ContinueWorkout.storeActivityState under the key personalworkout.
 */
package com.zenritia.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.workout.ContinueWorkout;

class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
	final HelperQuickStartView activity;

	HistoryItemClickListener(HelperQuickStartView activity)
	{
		this.activity=activity;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		Intent intent = new Intent(activity,ContinueWorkout.class);
		ContinueWorkout.storeActivityState(activity,"personalworkout",position);
		activity.startActivityForResult(intent, 0);
	}
};
