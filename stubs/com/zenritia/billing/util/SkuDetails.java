/*
 * Stand-in for the Play billing client's product details (part of the billing stand-in, which
 * answers unpaid and lists no product).
 */
package com.zenritia.billing.util;

public class SkuDetails {
    String price;

    public String getPrice() {
        return price;
    }
}
