// Stand-in for the Play services package-manager wrapper called by common/util/c.java; it hands on
// to the platform PackageManager.
package com.google.android.gms.c;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class avl {
	private final Context context;

	private avl(Context context) {
		this.context = context;
	}

	public static avl b(Context context) {
		return new avl(context);
	}

	/** Returns the application info of the named package. */
	public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(packageName, flags);
	}
}
