// Stand-in for the YouTube Android Player API's initialization result (the other name family).
package com.google.android.youtube.player;

public enum d {
	/** No YouTube service on this device. */
	SERVICE_MISSING
}
