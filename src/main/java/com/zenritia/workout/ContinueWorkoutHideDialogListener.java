/*
 * Hides the owner's freeButton and removes it from the layout, whichever button of the dialog was
 * pressed.
 */
package com.zenritia.workout;

import android.content.DialogInterface;
import android.view.View;

class ContinueWorkoutHideDialogListener implements DialogInterface.OnClickListener {
	private final ContinueWorkout owner;
	
	ContinueWorkoutHideDialogListener(ContinueWorkout owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.freeButton.setVisibility(View.GONE);
	}
	
}
