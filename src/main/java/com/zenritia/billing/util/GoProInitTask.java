package com.zenritia.billing.util;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Async task that initializes the billing client in the background.
 */
public class GoProInitTask extends AsyncTask {
    final GoPro pro;

    public GoProInitTask(GoPro goPro) {
        super();
        this.pro = goPro;
    }

    /**
     * Creates the billing client and starts its setup.
     * @return always null
     */
    protected ArrayList initBillingHelper(Object... data) {
        pro.billingClient = new BillingClient(pro, "YOUR_BASE64_PUBLIC_KEY");
        pro.billingClient.startSetup(pro);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] data) {
        return initBillingHelper((Object[]) data);
    }
}
