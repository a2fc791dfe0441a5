/*
 * Turns a tap on a supplement row into a delete prompt for that row.
 */
package com.zenritia.timeline;

import android.view.View;

class TimeLineSupplementClickListener implements View.OnClickListener {
    /**
     * Outer reference
     */
    final TimeLineSupplementResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineSupplementResults
     */
    TimeLineSupplementClickListener(
            TimeLineSupplementResults timeLineSupplementResults) {
        results = timeLineSupplementResults;
    }

    public void onClick(View v) {
        // The view's Integer tag is the item index passed to confirmDelete.
        final int itemIndex = ((Integer) v.getTag()).intValue();
        results.confirmDelete(itemIndex);
    }
}
