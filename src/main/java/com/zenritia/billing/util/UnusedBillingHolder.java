/*
 * Declares an empty class with no members, visible only within its package.
 */
package com.zenritia.billing.util;

class UnusedBillingHolder {
}
