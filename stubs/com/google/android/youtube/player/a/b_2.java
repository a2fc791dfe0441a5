// Stand-in for the YouTube Android Player API's internal precondition helper, called by at.java.
package com.google.android.youtube.player.a;

public final class b_2 {
	/** Returns the reference, or throws NullPointerException with the message when it is null. */
	public static <T> T a(T reference, String message) {
		if (reference == null) {
			throw new NullPointerException(message);
		}
		return reference;
	}
}
