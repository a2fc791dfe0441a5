// Stand-in for the YouTube Android Player API's player provider (the other name family).
package com.google.android.youtube.player;

public interface g {
}
