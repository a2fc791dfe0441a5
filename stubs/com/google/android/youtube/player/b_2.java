// Stand-in for the YouTube Android Player API's base activity (the other name family): a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class b_2 extends Activity {
}
