/*
 * Keeps one grid cell's image and label views so SocialSharingAdapter does not look them up again
 * for a recycled cell.
 */
package com.zenritia.uiselector;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	final SocialSharingAdapter adapter;

	public ViewHolder(SocialSharingAdapter adapter) {
		this.adapter=adapter;
	}
    ImageView imageView;
    TextView labelView;
}
