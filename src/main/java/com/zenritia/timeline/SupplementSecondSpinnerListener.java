package com.zenritia.timeline;

import android.view.View;
import android.widget.AdapterView;

class SupplementSecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Outer reference
     */
    final TimeLineSupplementResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineSupplementResults
     */
    SupplementSecondSpinnerListener(TimeLineSupplementResults timeLineSupplementResults) {
        results = timeLineSupplementResults;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The spinner position becomes the date range with no offset, unlike the static query type
        // in the muscle results.
        results.dateRange = pos;
        results.refreshTable();
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
