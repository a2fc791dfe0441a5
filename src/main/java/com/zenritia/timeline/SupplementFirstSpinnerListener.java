package com.zenritia.timeline;

import android.view.View;
import android.widget.AdapterView;

class SupplementFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TimeLineSupplementResults results;

    SupplementFirstSpinnerListener(TimeLineSupplementResults timeLineSupplementResults) {
        results = timeLineSupplementResults;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The spinner position is stored as the supplement type as it is, and the refresh then
        // redraws with it.
        results.supplementType = pos;
        results.refreshTable();
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
