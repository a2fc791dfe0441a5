/*
 * Stand-in for the Play billing client: no billing service is built here. It answers unpaid: setup
 * succeeds and every inventory holds no purchase and no product listing (so no price).
 */
package com.zenritia.billing.util;

import android.content.Context;

import java.util.List;

public class BillingClient {

    /**
     * Told once setup has finished.
     */
    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public BillingClient(Context ctx, String base64PublicKey) {
    }

    public void startSetup(OnSetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    /**
     * @return an inventory with no purchase and no product details
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> skus) throws BillingException {
        return new Inventory();
    }
}
