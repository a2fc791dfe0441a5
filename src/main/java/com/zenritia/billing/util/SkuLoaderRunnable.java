/*
 * Looks up three trial_unlocker SKUs through the activity's billing client and shows the price of
 * trial_unlocker_3 on the subscription button, which it then makes visible and enabled. If the
 * query throws or that SKU has no details, the error is logged and the activity's
 * launchTransferVersion runs instead.
 */
package com.zenritia.billing.util;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class SkuLoaderRunnable implements Runnable {
    final CancelledBillingActivity activity;

    SkuLoaderRunnable(CancelledBillingActivity cancelledBillingActivity) {
        this.activity = cancelledBillingActivity;
    }

    public void run() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("trial_unlocker_1");
        skuList.add("trial_unlocker_2");
        skuList.add("trial_unlocker_3");
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        try {
            Inventory details = activity.billingClient.queryInventory(true, skuList);
            // A null from getSkuDetails causes an exception here, which sends control to the catch
            // below.
            activity.subscriptionButton.setText(details.getSkuDetails("trial_unlocker_3").getPrice());
            activity.subscriptionButton.setVisibility(View.VISIBLE);
            activity.subscriptionButton.setEnabled(true);
            return;
        } catch (Exception e) {
            activity.logDebug("run " + e.toString());
            activity.launchTransferVersion();
        }
    }
}
