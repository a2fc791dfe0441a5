/*
 * Opens the muscle detail activity for a tapped row on the muscle results screen.
 */
package com.zenritia.timeline;

import android.content.Intent;
import android.view.View;

import com.zenritia.exercise.MuscleGroup;
import com.zenritia.uiselector.MuscleFragmentActivity;

class TimeLineMuscleClickListener implements View.OnClickListener {
    /**
     * Outer reference
     */
    final TimeLineMuscleResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineMuscleResults
     */
    TimeLineMuscleClickListener(TimeLineMuscleResults timeLineMuscleResults) {
        results = timeLineMuscleResults;
    }

    public void onClick(View v) {

        // The Integer tag indexes results.results, and that MuscleGroup's muscle index and
        // exercise id become the "muscleID" and "groupID" extras.
        Integer muscleId = (Integer) v.getTag();
        // The static query type is reset to 2 before the activity opens, the same type that
        // spinner position 0 selects in MuscleSpinnerListener.
        TimeLineMuscleResults.setQueryType(2);
        Intent i = new Intent(results, MuscleFragmentActivity.class);
        i.putExtra("muscleID", ((MuscleGroup) results.results.get(muscleId
                .intValue())).getMuscleIndex());
        i.putExtra("groupID", ((MuscleGroup) results.results.get(muscleId
                .intValue())).getExerciseId());
        results.startActivity(i);

    }
}
