/*
 * Stand-in for the Play billing client's inventory (part of the billing stand-in, which answers
 * unpaid): it holds the purchases the store reported, and the stand-in reports none.
 */
package com.zenritia.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * @return the product details: null, as the stand-in lists no product
     */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    /**
     * @return the purchase, or null when the sku is not owned
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
