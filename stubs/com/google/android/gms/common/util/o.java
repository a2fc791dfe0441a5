// Stand-in for the Play services platform-version helper called by common/util/c.java.
package com.google.android.gms.common.util;

import android.os.Build;

public final class o {
	/** True on API level 12 (Honeycomb MR1) or later. */
	public static boolean b() {
		return Build.VERSION.SDK_INT >= 12;
	}
}
