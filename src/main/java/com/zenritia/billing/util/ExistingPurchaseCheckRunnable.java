/*
 * Queries the billing inventory for the SKU list from ProductIds and looks for a purchase under
 * each SKU. A purchase the service has not stored yet is turned into JSON and posted to the server
 * through a PurchaseStateSubmitTask. Afterwards the IAP flag in TrialManager records whether any
 * purchase had state 0. An exception anywhere in the query or loop is logged, and the flag is
 * still written from what was seen before the failure.
 */
package com.zenritia.billing.util;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

class ExistingPurchaseCheckRunnable implements Runnable {
    final ExistingProductService service;

    ExistingPurchaseCheckRunnable(ExistingProductService existingProductService) {
        this.service = existingProductService;
    }

    public void run() {
        ArrayList<String> skuList = ProductIds.getSkuList();
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        boolean iap = false;
        try {
            service.logError("********************************************************************************");
            // queryInventory is a blocking call that may throw. Any such exception skips the rest
            // of the loop and goes to the catch below.
            Inventory details = service.billingClient.queryInventory(true, skuList);
            for (int i = 0; i < skuList.size(); i++) {
                if (details.getPurchase(skuList.get(i)) != null) {
                    // state 0 marks a completed purchase
                    if (details.getPurchase(skuList.get(i)).getPurchaseState() == 0) {
                        iap = true;
                    }
                    // A purchase that isPurchaseStored reports as already stored is only logged,
                    // which keeps the same purchase from being posted again on every check. When
                    // buildPurchaseJson returns null, nothing is submitted.
                    if (!service.isPurchaseStored(details.getPurchase(skuList.get(i)))) {
                        JSONObject object = service.buildPurchaseJson(service.getApplicationContext(),
                                details.getPurchase(skuList.get(i)));
                        if (object != null) {
                            PurchaseStateSubmitTask finalAsyncTask = new PurchaseStateSubmitTask(service);
                            finalAsyncTask.execute(new String[]{object.toString()});
                        }
                    } else {
                        service.logError("unique purchase result already sent to server " + details.getPurchase(skuList.get(i)).getOrderId() + "_"
                                + details.getPurchase(skuList.get(i)).getPurchaseState());
                    }
                }
            }
        } catch (Exception e) {
            service.logError("Could not get SKU details " + e.toString());
        }
        // The flag is written after the try block, so a failed query stores false unless a
        // completed purchase was found earlier.
        TrialManager trialManager = new TrialManager(service);
        if (iap) {
            trialManager.setIapPurchased(iap);
        } else {
            trialManager.setIapPurchased(false);
        }
    }
}
