/*
 * Turns a tap on a body weight row into a delete prompt.
 */
package com.zenritia.timeline;

import android.view.View;

class TimeLineWeightClickListener implements View.OnClickListener {
    /**
     * Outer reference
     */
    final TimeLineWeightResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineWeightResults
     */
    TimeLineWeightClickListener(TimeLineWeightResults timeLineWeightResults) {
        results = timeLineWeightResults;
    }

    public void onClick(View v) {
        // The view's Integer tag is the entry id handed to confirmDelete.
        final int entryID = ((Integer) v.getTag()).intValue();
        results.confirmDelete(entryID);
    }
}
