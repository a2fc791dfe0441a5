// Stand-in for the YouTube Android Player API's internal object unwrapper, called by at.java.
package com.google.android.youtube.player.a;

public final class ba {
	/** Returns the object that the wrapper holds; here the wrapper is the object itself. */
	public static Object a(Object wrapper) {
		return wrapper;
	}
}
