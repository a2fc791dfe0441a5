package com.zenritia.workout;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenritia.database.DatabaseManager;
import com.zenritia.firstlaunch.WorkoutWizard;

class ContinueYogaWorkoutWizardDialogListener implements DialogInterface.OnClickListener {
	private final ContinueYogaWorkout owner;
	
	ContinueYogaWorkoutWizardDialogListener(ContinueYogaWorkout owner) {
		this.owner = owner;
	}
	
	/**
	 * Only the positive button acts: it starts the wizard, clears "personalworkout", sets the
	 * resume session to -1 and closes this screen.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which){
	    case DialogInterface.BUTTON_POSITIVE:
	    	Intent intent = new Intent(owner, WorkoutWizard.class);
			owner.startActivityForResult(intent, 0);
			owner.clearActivityState("personalworkout");
			DatabaseManager dbManager = new DatabaseManager(owner.getApplicationContext());
			dbManager.setResumeSession(-1);
			owner.finish();
			break;
	    default:
			break;	    
		}
	}
}
