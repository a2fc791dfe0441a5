/*
 * Loads body weights off the main thread, then asks the weight screen to redraw. doInBackground
 * runs loadWeights on a worker thread, and loadWeights stores the list in results.entries.
 * onPostExecute then runs on the main thread and sends an empty message to results.handler.
 */
package com.zenritia.timeline;

import android.os.AsyncTask;

import com.zenritia.database.DatabaseManager;

class WeightLoadTask extends AsyncTask {
    /**
     * Outer reference
     */
    final TimeLineWeightResults results;

    /**
     * Constructor for outer reference
     *
     * @param timeLineWeightResults
     */
    WeightLoadTask(TimeLineWeightResults timeLineWeightResults) {
        super();
        results = timeLineWeightResults;
    }

    protected String loadWeights(String... params) {
        DatabaseManager dbm = new DatabaseManager(results);
        results.entries = dbm.getBodyWeights();
        // The returned string only marks completion; it is passed on to notifyLoaded, which does
        // not use it.
        return "done";
    }

    protected void notifyLoaded(String result) {
        results.handler.sendEmptyMessage(0);
    }

    protected void reportProgress(Void... values) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadWeights((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyLoaded((String) result);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Void[]) values);
    }
}
