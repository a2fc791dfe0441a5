package com.zenritia.billing.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import com.zenritia.TrackedActivity;
import com.zenritia.trial.R;

/**
 * Pro offer. Lists what the upgrade brings and sets up billing; the subscription button shows
 * once the store gives the price of trial_unlocker_3, else the full version's store page opens.
 */
public class GoPro extends TrackedActivity implements BillingClient.OnSetupFinishedListener {
    BillingClient billingClient = null;
    Button subscriptionButton = null;
    String[] messageParts = {"Go Pro", "No more ads", "Ask your trainers as often as you like"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gopro);
        subscriptionButton = (Button) findViewById(R.id.subscriptionButton);
        ListView list = (ListView) findViewById(R.id.messageList);
        list.setAdapter(new GoProAdapter(this, this, R.layout.gopro_inflater));
        new GoProInitTask(this).execute();
    }

    /**
     * Called by the billing client, possibly off the UI thread; the price is loaded on the UI
     * thread because it changes the button.
     */
    public void onSetupFinished(BillingResult result) {
        logDebug("setup " + result.getMessage());
        runOnUiThread(new GoProSkuLoaderRunnable(this));
    }

    void logDebug(String message) {
        Log.d("GoPro", message);
    }

    /**
     * Opens the store page of the full version, which TrialManager accepts as an unlock.
     */
    void launchTransferVersion() {
        launchTransferVersion(this);
    }

    static void launchTransferVersion(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenritia")));
        } catch (Exception e) {
            Log.d("GoPro", "launchTransferVersion " + e.toString());
        }
    }
}
