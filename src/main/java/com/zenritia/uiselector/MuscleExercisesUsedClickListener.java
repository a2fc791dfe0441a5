/*
 * Forwards each click to MuscleFragmentActivity.exercisesused_clicked, passing the clicked view.
 */
package com.zenritia.uiselector;

import android.view.View;

class MuscleExercisesUsedClickListener implements View.OnClickListener {
	final MuscleFragmentActivity activity;

    MuscleExercisesUsedClickListener (MuscleFragmentActivity activity) {
		this.activity=activity;
    }

	@Override
	public void onClick(View view) {
		activity.exercisesused_clicked(view);
	}

}
