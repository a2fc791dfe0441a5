/*
 * Maps the spinner choice on the muscle results screen to a query type and redraws the table.
 */
package com.zenritia.timeline;

import android.view.View;
import android.widget.AdapterView;

class MuscleSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Outer reference
     */
    final TimeLineMuscleResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineMuscleResults
     */
    MuscleSpinnerListener(TimeLineMuscleResults timeLineMuscleResults) {
        this.results = timeLineMuscleResults;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Positions are offset by two, so position 0 selects type 2 and position 1 selects type 3.
        TimeLineMuscleResults.setQueryType(pos + 2);
        results.refreshTable();
    }

    /**
     * With nothing selected, the query type stays as it was.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
