package com.zenritia.billing.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenritia.clientserver.ClientServerPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up billing and checks the purchases the store already holds (ExistingPurchaseCheckRunnable),
 * which sets or clears the IAP unlock.
 */
public class ExistingProductService extends IntentService implements BillingClient.OnSetupFinishedListener {
    BillingClient billingClient = null;

    public ExistingProductService() {
        super("ExistingProductService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        billingClient = new BillingClient(this, "YOUR_BASE64_PUBLIC_KEY");
        billingClient.startSetup(this);
    }

    public void onSetupFinished(BillingResult result) {
        logError("setup " + result.getMessage());
        new ExistingPurchaseCheckRunnable(this).run();
    }

    void logError(String message) {
        Log.e("ExistingProductService", message);
    }

    private static String purchaseKey(Purchase purchase) {
        return purchase.getOrderId() + "_" + purchase.getPurchaseState();
    }

    /**
     * @return true when the server has already stored this order in this state
     */
    boolean isPurchaseStored(Purchase purchase) {
        return TrialManager.readCbillingString(this, "purchasestate").equals(purchaseKey(purchase));
    }

    /**
     * @return the request body for PurchaseStateSubmitTask, or null if it can't be built
     */
    JSONObject buildPurchaseJson(Context context, Purchase purchase) {
        try {
            JSONObject json = new JSONObject();
            String accountEmail = ClientServerPrefs.getAccountEmail(context);
            json.put("email", accountEmail == null ? "na" : accountEmail);
            json.put("orderid", purchase.getOrderId());
            json.put("purchasestate", purchase.getPurchaseState());
            return json;
        } catch (JSONException e) {
            logError("buildPurchaseJson " + e.toString());
            return null;
        }
    }

    /**
     * Keeps the server's answer, the order id and state it stored, for isPurchaseStored.
     */
    void storePurchase(String result) {
        TrialManager.writeCbillingString(this, "purchasestate", result);
    }
}
