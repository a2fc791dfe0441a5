/*
 * Runs as a background thread that builds all progress comparisons, sorts them and then signals
 * the handler. The handler shows the list on its own thread and hides the progress dialog.
 */
package com.zenritia.timeline;

import com.zenritia.exerciseoracle.ComparisonBuilder;

class ProgressCalculatorLoader extends Thread {
    /**
     * Outer reference
     */
    final ProgressCalculatorView progressView;

    /**
     * Constructor for outer reference
     *
     * @param progressCalculatorView
     */
    ProgressCalculatorLoader(ProgressCalculatorView progressCalculatorView) {
        progressView = progressCalculatorView;
    }

    public void run() {

        ComparisonBuilder cb = new ComparisonBuilder();
        progressView.records = cb.buildAllComparisons(progressView
                .getApplicationContext());
        progressView.sortByOrder(progressView.records);
        // The message is sent last, after records has been assigned and sorted.
        progressView.handler.sendEmptyMessage(0);

    }
}
