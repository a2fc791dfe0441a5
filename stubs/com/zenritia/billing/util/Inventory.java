/*
 * Stand-in for the Play billing client's inventory (part of the billing stand-in, which answers
 * unpaid): it holds the purchases and product details the store reported, and the stand-in
 * reports none.
 */
package com.zenritia.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> skuDetails = new HashMap<>();
    final Map<String, Purchase> purchases = new HashMap<>();

    /**
     * @return the product details, or null when the store lists none for the sku
     */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /**
     * @return the purchase, or null when the sku is not owned
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
