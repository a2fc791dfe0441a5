/*
 * Opens the muscle detail activity for a tapped muscle summary view, carrying that muscle's index
 * and exercise id as extras.
 */
package com.zenritia.timeline;

import android.content.Intent;
import android.view.View;

import com.zenritia.exercise.MuscleGroup;
import com.zenritia.uiselector.MuscleFragmentActivity;

class MostUsedTimelineClickListener implements View.OnClickListener {
    /**
     * Outer reference
     */
    final MostUsedTimeline timeline;

    /**
     * Constructor for outer reference
     *
     * @param mostUsed
     */
    MostUsedTimelineClickListener(MostUsedTimeline mostUsed) {
        timeline = mostUsed;
    }

    public void onClick(View v) {
        // The view's Integer tag is a position in timeline.muscleSummaries, and both extras read
        // the MuscleGroup at that position.
        Integer muscleId = (Integer) v.getTag();
        // The static query type is set to 2 before the new activity starts.
        TimeLineMuscleResults.setQueryType(2);
        Intent i = new Intent(timeline, MuscleFragmentActivity.class);
        i.putExtra("muscleID", ((MuscleGroup) timeline.muscleSummaries
                .get(muscleId.intValue())).getMuscleIndex());
        i.putExtra("groupID", ((MuscleGroup) timeline.muscleSummaries
                .get(muscleId.intValue())).getExerciseId());
        timeline.startActivity(i);
    }
}
