/*
 * Handles the answer to the supplement delete prompt by deleting the chosen entry from the
 * database and redrawing the table.
 */
package com.zenritia.timeline;

import android.content.DialogInterface;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SupplementEntry;

class SupplementDeleteDialogListener implements
        android.content.DialogInterface.OnClickListener {
    /**
     * Outer reference
     */
    final TimeLineSupplementResults results;

    /**
     * Constructor for TimeLineSupplementResults
     *
     * @param timeLineSupplementResults
     */
    SupplementDeleteDialogListener(TimeLineSupplementResults timeLineSupplementResults) {
        results = timeLineSupplementResults;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the positive button deletes; any other button leaves the data untouched.
            case DialogInterface.BUTTON_POSITIVE:
                DatabaseManager dbm = new DatabaseManager(results);
                // The entry is picked by results.deleteIndex, read at click time, so it must still
                // point at the entry the prompt was shown for.
                dbm.deleteSupplement((SupplementEntry) results.entries
                        .get(results.deleteIndex));
                results.refreshTable();
                break;
            default:
                break;
        }
    }
}
