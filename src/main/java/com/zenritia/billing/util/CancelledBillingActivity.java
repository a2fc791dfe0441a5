/*
 * Shows the pro offer's layout with a message list from CancelledBillingAdapter and starts billing
 * setup in BillingInitTask; when setup reports back through onSetupFinished, SkuLoaderRunnable
 * runs on the UI thread to load the products, and launchTransferVersion hands off to GoPro's
 * static store-page launcher.
 */
package com.zenritia.billing.util;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

/**
 * Offer shown again after a purchase was cancelled. Works as GoPro does.
 */
public class CancelledBillingActivity extends TrackedActivity implements BillingClient.OnSetupFinishedListener {
    BillingClient billingClient = null;
    Button subscriptionButton = null;
    String[] messageParts = {"Your purchase was cancelled", "You can still go pro at any time",
            "No more ads", "Ask your trainers as often as you like"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gopro);
        subscriptionButton = (Button) findViewById(R.id.subscriptionButton);
        ListView list = (ListView) findViewById(R.id.messageList);
        // The row layout gopro_inflater is the same one the pro and gold offers use.
        list.setAdapter(new CancelledBillingAdapter(this, this, R.layout.gopro_inflater));
        new BillingInitTask(this).execute();
    }

    public void onSetupFinished(BillingResult result) {
        logDebug("setup " + result.getMessage());
        // The setup callback may come from another thread, and views may only be changed on the UI
        // thread, so the loader is posted there.
        runOnUiThread(new SkuLoaderRunnable(this));
    }

    void logDebug(String message) {
        Log.d("CancelledBilling", message);
    }

    /**
     * Opens the store page of the full version, which TrialManager accepts as an unlock.
     */
    void launchTransferVersion() {
        GoPro.launchTransferVersion(this);
    }
}
