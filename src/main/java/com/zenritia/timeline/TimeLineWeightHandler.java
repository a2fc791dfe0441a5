/*
 * Redraws the body weight table whenever any message arrives, ignoring the message's content;
 * WeightLoadTask sends one after it loads the entries.
 */
package com.zenritia.timeline;

import android.os.Handler;
import android.os.Message;

class TimeLineWeightHandler extends Handler {
    /**
     * Outer reference
     */
    final TimeLineWeightResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineWeightResults
     */
    TimeLineWeightHandler(TimeLineWeightResults timeLineWeightResults) {
        results = timeLineWeightResults;
    }

    public void handleMessage(Message msg) {
        results.refreshTable();
    }
}
