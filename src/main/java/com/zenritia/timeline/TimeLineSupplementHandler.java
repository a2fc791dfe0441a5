/*
 * Handler for the supplement results screen whose messages are delivered on the Looper that the
 * caller supplies.
 */
package com.zenritia.timeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeLineSupplementHandler extends Handler {
    /**
     * Outer reference
     */
    final TimeLineSupplementResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineSupplementResults
     * @param looper
     */
    TimeLineSupplementHandler(TimeLineSupplementResults timeLineSupplementResults,
                              Looper looper) {
        // Passing the looper to super decides which thread handleMessage runs on.
        super(looper);
        results = timeLineSupplementResults;
    }

    public void handleMessage(Message msg) {
        if (!results.isFinishing()) {
        }
    }
}
