/*
 * Handles the answer to the body weight delete prompt: it deletes the chosen entry, reloads the
 * list and redraws.
 */
package com.zenritia.timeline;

import android.content.DialogInterface;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.BodyweightEntry;

class WeightDeleteDialogListener implements
        android.content.DialogInterface.OnClickListener {
    /**
     * Outer reference
     */
    final TimeLineWeightResults results;

    /**
     * Constructor for TimeLineWeightResults
     *
     * @param timeLineWeightResults
     */
    WeightDeleteDialogListener(TimeLineWeightResults timeLineWeightResults) {
        results = timeLineWeightResults;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the positive button changes anything; other buttons fall through to the default
            // case.
            case DialogInterface.BUTTON_POSITIVE:
                DatabaseManager dbm = new DatabaseManager(results);
                dbm.deleteBodyWeight((BodyweightEntry) results.entries
                        .get(results.deleteIndex));
                // The list is read again from the database after the delete, so refreshTable draws
                // it without the removed entry.
                results.entries = dbm.getBodyWeights();
                results.refreshTable();

                break;
            default:
                break;
        }
    }
}
