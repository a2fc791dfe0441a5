package com.zenritia.uiselector;

import android.graphics.drawable.Drawable;

/**
 * Pairs a package name, icon and label with the SocialSharing passed in; the sharing reference is
 * final.
 */
public class ShareTarget {
	final SocialSharing sharing;
	String packageName;
	Drawable icon;
	String label;

	public ShareTarget(SocialSharing sharing, String packageName, Drawable icon, String label) {
		this.sharing = sharing;
		this.packageName = packageName;
		this.icon = icon;
		this.label = label;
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
