/*
 * Holds one share option for a SocialSharing instance: its display label, icon and package name,
 * set in the constructor and read back through the getters.
 */
package com.zenritia.uiselector;

import android.graphics.drawable.Drawable;

public class ShareTarget {
	final SocialSharing sharing;
	String label;
	Drawable icon;
	String packageName;

	public ShareTarget(SocialSharing sharing, String label, Drawable icon, String packageName) {
		this.sharing = sharing;
		this.label = label;
		this.icon = icon;
		this.packageName = packageName;
	}

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

	public Drawable getIcon() {
		return icon;
	}
}
