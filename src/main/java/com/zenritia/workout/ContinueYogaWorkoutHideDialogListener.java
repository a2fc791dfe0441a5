/*
 * Hides the yoga workout screen's freeButton and removes it from the layout, whichever dialog
 * button was pressed.
 */
package com.zenritia.workout;

import android.content.DialogInterface;
import android.view.View;

class ContinueYogaWorkoutHideDialogListener implements DialogInterface.OnClickListener {
	private final ContinueYogaWorkout owner;
	
	ContinueYogaWorkoutHideDialogListener(ContinueYogaWorkout owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.freeButton.setVisibility(View.GONE);
	}
}
