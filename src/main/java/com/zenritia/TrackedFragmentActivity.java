/*
 * FragmentActivity counterpart of the tracking and feedback parts of TrackedActivity. Trackers are
 * created lazily for each TrackerKind and cached. onStart sends the activity's class name through
 * the app tracker. email_clicked captures the screen to ZenriTiaScreenshot.jpg while opening
 * FeedbackView. It has no ad banner, done button or activity-state storage.
 */
package com.zenritia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zenritia.trial.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class TrackedFragmentActivity extends FragmentActivity {
  /**
   * Keyed by TrackerKind, so its entries are separate from the cache in TrackedActivity.
   */
  HashMap trackers = new HashMap();

  /**
   * Same lookup as TrackedActivity.getTracker but keyed by TrackerKind. It is synchronized so only
   * one tracker is stored for each kind.
   */
  public synchronized Tracker getTracker(TrackerKind trackerKind) {
    if (!trackers.containsKey(trackerKind)) {
      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      Tracker t;
      if (trackerKind == TrackerKind.APP_TRACKER) {
        t = analytics.newTracker("UA-XXXXXXXX-X");
      }
      else if (trackerKind == TrackerKind.GLOBAL_TRACKER) {
        t = analytics.newTracker(R.xml.global_tracker);
      } else {
        t = analytics.newTracker(R.xml.global_tracker);
      }

      trackers.put(trackerKind, t);
    }
    return (Tracker) trackers.get(trackerKind);
  }

  public void copy_clicked(View view) {
  }

  /**
   * Unlike in TrackedActivity, FeedbackView is started for a result with request code 0. The JPEG
   * is still written after the launch call, and any exception is only logged.
   */
  public void email_clicked(View clickedView) {
    try {
      View view = this.getWindow().getDecorView().findViewById(android.R.id.content);
      view.setDrawingCacheEnabled(true);
      Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
      view.setDrawingCacheEnabled(false);
      Intent intent = new Intent(this, com.zenritia.feedback.FeedbackView.class);
      this.startActivityForResult(intent, 0);
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
      // TrackedActivity uses the same path, so each class overwrites the other's screenshot.
      File file = new File(Environment.getExternalStorageDirectory() + File.separator + "ZenriTiaScreenshot.jpg");
      file.createNewFile();
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      try {
        fileOutputStream.write(stream.toByteArray());
      } finally {
        fileOutputStream.close();
      }
    }
    catch (Exception e) {
      Log.e("ZenriTiaActivity", "email_clicked " + e.toString());
    }
  }

  public void graph_clicked(View view) {
  }

  public void share_clicked(View view) {
  }

  /**
   * Adds nothing to the superclass resume: no keep-screen-on flag, no exercise loading and no
   * banner.
   */
  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each start sends the activity's class name, relative to the package, through the app
    // tracker.
    Tracker t = this.getTracker(TrackerKind.APP_TRACKER);
    t.a(this.getLocalClassName());
    t.c(true);
    t.send(new com.google.android.gms.analytics.l().a());
  }
}
