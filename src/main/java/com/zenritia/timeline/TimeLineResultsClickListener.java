/*
 * Opens a graph of one column of the timeline results when that column's label is tapped.
 */
package com.zenritia.timeline;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenritia.graph.GraphView;

class TimeLineResultsClickListener implements View.OnClickListener {
    /**
     * Outer reference
     */
    final TimeLineResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineResults
     */
    TimeLineResultsClickListener(TimeLineResults timeLineResults) {
        results = timeLineResults;
    }

    public void onClick(View v) {
        TextView choice = (TextView) v;
        // The Integer tag is passed to extractValues to choose the values. The title joins the
        // static page title and the label text with a space, so "Squat" and "Weight" give "Squat
        // Weight".
        GraphView.setData(results.extractValues(((Integer) v.getTag()).intValue()),
                TimeLineResults.pageTitle + " " + choice.getText().toString());
        Intent graphIntent = new Intent(results, GraphView.class);
        results.startActivityForResult(graphIntent, 0);
    }
}
