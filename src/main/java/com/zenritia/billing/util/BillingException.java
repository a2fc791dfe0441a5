/*
 * Wraps a BillingResult in a checked exception. Every constructor funnels into the last one, which
 * uses the result's message as the exception message and keeps the result in mResult for callers.
 */
package com.zenritia.billing.util;

public class BillingException extends Exception {
    BillingResult mResult;

    public BillingException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public BillingException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public BillingException(BillingResult result) {
        this(result, (Exception)null);
    }

    public BillingException(BillingResult result, Exception cause) {
        super(result.getMessage(), cause);
        this.mResult = result;
    }
}
