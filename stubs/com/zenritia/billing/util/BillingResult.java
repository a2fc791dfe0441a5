/*
 * Stand-in for the Play billing client's result of a billing call (part of the billing stand-in,
 * which answers unpaid).
 */
package com.zenritia.billing.util;

public class BillingResult {
    final String message;

    public BillingResult(int response, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
