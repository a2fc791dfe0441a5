package com.zenritia.workout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the helper screen's sets in step with the six inputs as they are typed.
 */
class ExerciseSetTextWatcher implements TextWatcher {
	final HelperCreateExerciseSet activity;
	
	ExerciseSetTextWatcher(HelperCreateExerciseSet activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSets();
	}
}
