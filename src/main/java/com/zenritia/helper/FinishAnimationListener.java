/*
 * Ends the button animation started by animateAndFinish: it vibrates for 100 ms and finishes the
 * activity that method stored in the static field, which must be set before the animation ends.
 */
package com.zenritia.helper;

import android.content.Context;
import android.os.Vibrator;
import android.view.animation.Animation;

final class FinishAnimationListener implements Animation.AnimationListener
{
  public void onAnimationEnd(Animation animation)
  {
    Vibrator vibrator=(Vibrator)HelperQuickStartView.activity.getSystemService(Context.VIBRATOR_SERVICE);
    vibrator.vibrate(100);
    HelperQuickStartView.activity.finish();
  }

  public void onAnimationRepeat(Animation animation) { }

  public void onAnimationStart(Animation animation) { }
}
