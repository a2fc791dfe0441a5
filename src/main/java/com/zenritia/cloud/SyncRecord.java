/*
 * Describes a sync record by its string id, its payload text and an integer version.
 */
package com.zenritia.cloud;

public interface SyncRecord {
	String getId();
	String getPayload();
	int getVersion();
}
