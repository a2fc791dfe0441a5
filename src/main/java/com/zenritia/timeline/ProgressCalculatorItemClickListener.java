/*
 * Opens the exercise info screen for a tapped progress row.
 */
package com.zenritia.timeline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.exercise.Workout;
import com.zenritia.uiselector.ExerciseInfo;

class ProgressCalculatorItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Outer refernce
     */
    final ProgressCalculatorView progressView;

    /**
     * Constructor for outer reference
     *
     * @param progressCalculatorView
     */
    ProgressCalculatorItemClickListener(
            ProgressCalculatorView progressCalculatorView) {
        progressView = progressCalculatorView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent exerciseInfo = new Intent(progressView, ExerciseInfo.class);
        // The list position indexes progressView.records directly, which lines up with the adapter
        // because its row count is records.size(); the Workout's exercise index is sent as the
        // "exercise" extra.
        exerciseInfo.putExtra("exercise", ((Workout) progressView.records
                .get(pos)).getExerciseIndex());
        progressView.startActivity(exerciseInfo);
    }

}
