// Stand-in for Google Mobile Ads' AdSize; only the banner size the app uses.
package com.google.android.gms.ads;

public final class AdSize {
	/** The standard banner. */
	public static final AdSize a = new AdSize();
}
