/*
 * Handles a tap on a workout card. The card's tag holds its position, which becomes
 * SelectWorkoutActivity's selected index and picks the action string passed to handleAction.
 */
package com.zenritia.workout;

import android.view.View;
import android.view.View.OnClickListener;

class SelectWorkoutClickListener implements OnClickListener {
	final SelectWorkoutAdapter adapter;
	
	SelectWorkoutClickListener(SelectWorkoutAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int index = ((Integer)v.getTag()).intValue();
		adapter.selectWorkout.selectedIndex  = index;
		adapter.selectWorkout.handleAction(v, (String)adapter.selectWorkout.actions.get(index));						
				
	}
}
