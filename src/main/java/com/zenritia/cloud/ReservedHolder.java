/*
 * Declares an empty package-private class with no members.
 */
package com.zenritia.cloud;

class ReservedHolder {
	
}
