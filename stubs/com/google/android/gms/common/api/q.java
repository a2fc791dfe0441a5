// Stand-in for Google Play services' GoogleApiClient, as used by the Google Fit screen.
package com.google.android.gms.common.api;

public abstract class q {
	/** True while connecting. */
	public abstract boolean j();

	/** True once connected. */
	public abstract boolean i();

	/** Connects. */
	public abstract void e();
}
