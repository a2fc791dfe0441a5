/*
 * Opens the history graph screen for the exercise behind a tapped row of the history list. The
 * tapped position indexes historyView.records, and the Workout there supplies the exercise index.
 * That index drives both the database history query and the lookup in the exercise name array.
 */
package com.zenritia.timeline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.Workout;

class ExerciseHistoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Outer reference
     */
    final ExerciseHistoryView historyView;

    /**
     * Constructor for outer reference
     *
     * @param exerciseHistoryView
     */
    ExerciseHistoryItemClickListener(ExerciseHistoryView exerciseHistoryView) {
        historyView = exerciseHistoryView;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        DatabaseManager dbm = new DatabaseManager(historyView);
        Workout record = (Workout) historyView.records.get(position);
        int exerciseIndex = record.getExerciseIndex();
        // The history and the title reach TimeLineResults through a static setter before the
        // activity starts, not through intent extras.
        TimeLineResults.setData(dbm.getExerciseHistory(exerciseIndex),
                ExerciseLists.getExerciseNames()[exerciseIndex]);
        Intent graphIntent = new Intent(historyView, TimeLineResults.class);
        historyView.startActivityForResult(graphIntent, 0);
    }
}
