package com.zenritia.timeline;

import android.os.Handler;
import android.os.Message;

class ProgressCalculatorHandler extends Handler {
    /**
     * Outer reference
     */
    final ProgressCalculatorView progressView;

    /**
     * Constructor for ProgressCalculatorView
     *
     * @param progressCalculatorView
     */
    ProgressCalculatorHandler(ProgressCalculatorView progressCalculatorView) {
        progressView = progressCalculatorView;
    }

    /**
     * Runs on the looper of the thread that created the handler. While the activity is finishing,
     * no adapter is built and the dialog is left alone.
     */
    public void handleMessage(Message msg) {
        /**
         * This will set the adapter once the load delegate has retrieved the
         * entries from the database.
         */
        if (!progressView.isFinishing()) {
            progressView.showList(progressView.records);
            progressView.progressDialog.hide();
        }
    }
}
