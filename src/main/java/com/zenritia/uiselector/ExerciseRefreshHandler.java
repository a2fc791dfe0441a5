/*
 * Handler on a given Looper that reloads the SelectExercise list on any message, using the shared
 * static filter and group choices.
 */
package com.zenritia.uiselector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ExerciseRefreshHandler extends Handler {
	final SelectExercise activity;

    ExerciseRefreshHandler (SelectExercise activity, Looper looper) {
    	super (looper);
		this.activity=activity;
    }

	@Override
	public void handleMessage(Message msg) {
        activity.loadExercises(SelectExercise.filterIndex,SelectExercise.selectedGroup);
	}


}
