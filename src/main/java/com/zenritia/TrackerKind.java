/*
 * Keys for the tracker cache in TrackedFragmentActivity; only APP_TRACKER gets its own
 * configuration.
 */
package com.zenritia;

public enum TrackerKind {
  APP_TRACKER, GLOBAL_TRACKER,ECOMMERCE_TRACKER
}
