package com.zenritia.workout;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenritia.firstlaunch.WorkoutWizard;

class ContinueWorkoutWizardDialogListener implements DialogInterface.OnClickListener {
	private final ContinueWorkout owner;
	
	ContinueWorkoutWizardDialogListener(ContinueWorkout owner) {
		this.owner = owner;
	}

	/**
	 * Only the positive button acts: it starts the workout wizard, clears the "personalworkout"
	 * state and closes this screen. Other buttons do nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which){
	    case DialogInterface.BUTTON_POSITIVE:
	    	Intent intent = new Intent(owner, WorkoutWizard.class);
			owner.startActivityForResult(intent, 0);
			owner.clearActivityState("personalworkout");
			owner.finish();
			break;
	    default:
			break;	    
		}
	}
}
