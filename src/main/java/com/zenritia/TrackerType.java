/*
 * Keys for the tracker cache in TrackedActivity; only APP_TRACKER gets its own configuration.
 */
package com.zenritia;

public enum TrackerType {
  APP_TRACKER, GLOBAL_TRACKER,ECOMMERCE_TRACKER
}
