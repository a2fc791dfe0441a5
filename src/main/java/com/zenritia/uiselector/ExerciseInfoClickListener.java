/*
 * Click handler for views on an ExerciseInfo screen; it keeps that screen so onClick can reach it.
 */
package com.zenritia.uiselector;

import android.view.View;

class ExerciseInfoClickListener implements View.OnClickListener {
	final ExerciseInfo exerciseInfo;

    ExerciseInfoClickListener (ExerciseInfo exerciseInfo) {
		this.exerciseInfo=exerciseInfo;
    }

	@Override
	public void onClick(View view) {
		
		
	}


}
