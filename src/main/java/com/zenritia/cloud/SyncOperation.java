/*
 * Names the insert, update and delete sync operations, each with a fixed integer code from 0 to 2.
 */
package com.zenritia.cloud;

public enum SyncOperation {
    INSERT(0), 
    UPDATE(1),
    DELETE(2);
	
	private int code;
	
	private SyncOperation(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
