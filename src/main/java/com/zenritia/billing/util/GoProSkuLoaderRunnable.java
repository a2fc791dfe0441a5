/*
 * Queries three trial_unlocker SKUs through the GoPro screen's billing client and puts the price
 * of trial_unlocker_3 on the subscription button, then shows and enables it. Any failure,
 * including a null result when that SKU is missing, is logged and launchTransferVersion is called
 * instead.
 */
package com.zenritia.billing.util;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class GoProSkuLoaderRunnable implements Runnable {
    final GoPro pro;

    GoProSkuLoaderRunnable(GoPro goPro) {
        this.pro = goPro;
    }

    public void run() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("trial_unlocker_1");
        skuList.add("trial_unlocker_2");
        skuList.add("trial_unlocker_3");
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        try {
            Inventory details = pro.billingClient.queryInventory(true, skuList);
            // getSkuDetails returning null here throws and lands in the catch below.
            pro.subscriptionButton.setText(details.getSkuDetails("trial_unlocker_3").getPrice());
            pro.subscriptionButton.setVisibility(View.VISIBLE);
            pro.subscriptionButton.setEnabled(true);
            return;
        } catch (Exception e) {
            pro.logDebug("run " + e.toString());
            pro.launchTransferVersion();
        }
    }
}
