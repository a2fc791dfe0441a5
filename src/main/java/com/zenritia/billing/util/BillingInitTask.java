/*
 * Background task that creates a BillingClient for a CancelledBillingActivity, stores it in the
 * activity's billingClient field and then calls startSetup with the activity. The task's own
 * result is always null, so nothing useful reaches onPostExecute.
 */
package com.zenritia.billing.util;

import android.os.AsyncTask;

import java.util.ArrayList;

public class BillingInitTask extends AsyncTask {
    final CancelledBillingActivity activity;

    public BillingInitTask(CancelledBillingActivity cancelledBillingActivity) {
        super();
        this.activity = cancelledBillingActivity;
    }

    protected ArrayList initBillingHelper(Object... data) {
        activity.billingClient = new BillingClient(activity, "YOUR_BASE64_PUBLIC_KEY");
        activity.billingClient.startSetup(activity);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] data) {
        return initBillingHelper((Object[]) data);
    }
}
