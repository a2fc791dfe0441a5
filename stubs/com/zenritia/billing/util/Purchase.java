/*
 * Stand-in for the Play billing client's purchase record (part of the billing stand-in, which
 * answers unpaid and reports no purchase).
 */
package com.zenritia.billing.util;

public class Purchase {
    final String orderId;
    final int purchaseState;

    Purchase(String orderId, int purchaseState) {
        this.orderId = orderId;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * @return 0 for a completed purchase
     */
    public int getPurchaseState() {
        return purchaseState;
    }
}
