// Stand-in for the YouTube Android Player API's internal unchecked wrapper of a RemoteException,
// thrown by at.java.
package com.google.android.youtube.player.a;

import android.os.RemoteException;

public final class al extends RuntimeException {
	public al(RemoteException cause) {
		super(cause);
	}
}
