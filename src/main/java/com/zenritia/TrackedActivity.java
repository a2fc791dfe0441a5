/*
 * Base activity that gives screens shared analytics tracking, an ad banner, a done button and a
 * small integer store kept in the "activitystate" preferences. Trackers are created lazily for
 * each TrackerType and cached in a map, and every track method sends through the app tracker.
 * onStart reports the activity's class name. Each resume keeps the screen on, makes sure the
 * exercise lists are loaded and rebuilds the banner; onPause and onDestroy also use the banner
 * when ads are enabled. showDoneButton stores a FinishClickListener that ActivityClickListener
 * calls later.
 */
package com.zenritia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.m;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.FloatingActionButtonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class TrackedActivity extends Activity {
    /**
     * Cache of created trackers keyed by TrackerType. Only getTracker fills it, so each type is
     * built once per activity instance.
     */
    HashMap trackers = new HashMap();
    /**
     * Holds the current banner. Each resume replaces it, and onPause and onDestroy use it when it
     * is not null.
     */
    private AdView adView;
    /**
     * Set by showDoneButton and read by ActivityClickListener on click. It stays null until a
     * button has been shown.
     */
    FinishClickListener callback = null;

    /**
     * Static form of storeActivityState for callers that hold only a Context. It writes to the
     * same "activitystate" file, so hasActivityState and getActivityStateInt see the value.
     */
    public static void storeActivityState(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("activitystate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
        Log.e("ContinueWorkout", "setting from activitystate");
    }

    /**
     * Runs on every resume. Removing the old views, and destroying the old banner, keeps one
     * banner in the layout instead of adding another each time. It does nothing when ads are off or the layout has no adlayout
     * view.
     */
    private void refreshAdBanner() {
        if (TrialManager.isAdmobEnabled(this.getApplicationContext())) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.adlayout);
            if (layout != null) {
                layout.removeAllViews();
                // The previous banner is dealt with before its reference is overwritten by the new
                // one.
                if (adView != null) {
                    adView.c();
                }
                adView = new AdView(this);
                if (adView != null) {
                    adView.setAdSize(AdSize.a);
                    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    layout.addView(adView);
                    AdRequest request = new AdRequest.Builder().build();
                    adView.loadAd(request);
                }
            }
        }
    }

    /**
     * Synchronized so two threads asking for the same type cannot both create a tracker.
     * APP_TRACKER is built from a property ID. GLOBAL_TRACKER and every other type, including
     * ECOMMERCE_TRACKER, are built from the global_tracker XML configuration.
     */
    public synchronized Tracker getTracker(TrackerType trackerType) {
        if (!this.trackers.containsKey(trackerType)) {
            Tracker t;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (trackerType == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("UA-XXXXXXXX-X");
            } else if (trackerType == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            this.trackers.put(trackerType, t);
        }
        return (Tracker) this.trackers.get(trackerType);
    }

    public void setupOptionalViews() {
    }

    /**
     * Performs the same write as the static overload, using this activity as the context.
     */
    public void storeActivityState(String key, int value) {
        SharedPreferences prefs = this.getSharedPreferences("activitystate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
        Log.e("ContinueWorkout", "setting from activitystate");
    }

    /**
     * Sends the category and action through the app tracker.
     */
    public void trackEvent(String category, String action) {
        Tracker t = this.getTracker(TrackerType.APP_TRACKER);
        m eventBuilder = new m().a(category).b(action);
        t.send(eventBuilder.a());
    }

    /**
     * Only show set to true does anything: it stores the callback and adds a white button at the
     * bottom right that is wired to ActivityClickListener. Passing false neither hides an existing
     * button nor clears the callback.
     */
    public void showDoneButton(boolean show, FinishClickListener callback) {
        if (show) {
            this.callback = callback;
            new FloatingActionButtonBuilder(this).setIcon(this.getResources().getDrawable(R.drawable.ic_menu_done_notselected)).setColor(Color.WHITE).setGravity(Gravity.BOTTOM | Gravity.RIGHT).setMargins(4, 4, 4, 4).setMargins(0, 0, 16, 16).show().setOnClickListener(new ActivityClickListener(this));
        }
    }

    protected void checkBillingAppContext() {
        if (!TrialManager.isAdmobEnabled(this.getApplicationContext())) {
        }
    }

    /**
     * True whenever the key exists in "activitystate", whatever its value.
     */
    public boolean hasActivityState(String key) {
        SharedPreferences prefs = this.getSharedPreferences("activitystate", Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * Returns -1 when the key is missing, so a stored -1 looks the same as a missing key unless
     * hasActivityState is checked first.
     */
    public int getActivityStateInt(String key) {
        SharedPreferences prefs = this.getSharedPreferences("activitystate", Context.MODE_PRIVATE);
        Log.e("ContinueWorkout", "gettting from activitystate");
        int result = prefs.getInt(key, -1);
        return result;
    }

    protected void checkBillingActivity() {
        if (!TrialManager.isAdmobEnabled(this)) {
        }
    }

    public void copy_clicked(View view) {
    }

    /**
     * Whichever of the put and the remove takes effect, getActivityStateInt returns -1 for this
     * key afterwards.
     */
    public void clearActivityState(String key) {
        SharedPreferences prefs = this.getSharedPreferences("activitystate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, -1);
        editor.remove(key);
        Log.e("ContinueWorkout", "clearing from activitystate");
        editor.commit();
    }

    /**
     * Passes "Webpage " plus the URL to the app tracker and then sends. TheoryWebViewClient calls
     * this after each finished page.
     */
    public void trackWebpageView(String webpage) {
        Tracker t = this.getTracker(TrackerType.APP_TRACKER);
        t.a("Webpage " + webpage);
        t.c(true);
        t.send(new com.google.android.gms.analytics.l().a());
    }

    /**
     * Captures the content view, opens FeedbackView, then writes the capture as a quality-80 JPEG
     * to ZenriTiaScreenshot.jpg in external storage, replacing any earlier file. Any failure is
     * only logged.
     */
    public void email_clicked(View clickedView) {
        try {
            View view = this.getWindow().getDecorView().findViewById(android.R.id.content);
            // The drawing cache is turned on only to capture the content view and is turned off
            // again right after.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            Intent intent = new Intent(this, FeedbackView.class);
            this.startActivity(intent);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "ZenriTiaScreenshot.jpg");
            // createNewFile does nothing if the file already exists; the stream below truncates
            // the file either way.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // finally closes the stream even when the write fails, and the exception still reaches
            // the outer catch.
            try {
                fileOutputStream.write(stream.toByteArray());
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            Log.e("ZenriTiaActivity", "email_clicked " + e.toString());
        }
    }

    public void export_clicked(View view) {
        startActivity(new Intent(this, ExportActivity.class));
    }

    public void graph_clicked(View view) {
    }

    public void share_clicked(View view) {
    }

    /**
     * Sends "checkout_attempt" with the given label through the app tracker.
     */
    public void trackCheckoutAttempt(String label) {
        Tracker t = this.getTracker(TrackerType.APP_TRACKER);
        t.send(new m().a("checkout_attempt").b(label).a());
    }

    /**
     * When ads are enabled, the banner, if one was created, is used before the superclass
     * teardown; both branches end in super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (TrialManager.isAdmobEnabled(this.getApplicationContext())) {
            if (this.adView != null) {
                this.adView.c();
            }
            super.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    /**
     * Mirrors onDestroy: when ads are enabled, the banner is used before super.onPause, and both
     * branches call it.
     */
    @Override
    public void onPause() {
        if (TrialManager.isAdmobEnabled(this.getApplicationContext())) {
            if (this.adView != null) {
                this.adView.b();
            }
            super.onPause();
        } else {
            super.onPause();
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible. Adding the
     * flag again on each resume has no further effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ExerciseLists.loadIfMissing(this.getApplicationContext());
        this.refreshAdBanner();
    }

    /**
     * Each start sends the activity's class name, relative to the package, through the app
     * tracker.
     */
    @Override
    public void onStart() {
        super.onStart();
        Tracker t = this.getTracker(TrackerType.APP_TRACKER);
        t.a(this.getLocalClassName());
        t.c(true);
        t.send(new com.google.android.gms.analytics.l().a());
    }

    /**
     * Sends "Exercise" with the exercise name through the app tracker.
     */
    public void trackExercise(String exercise) {
        Tracker t = this.getTracker(TrackerType.APP_TRACKER);
        m eventBuilder = new m().a("Exercise").b(exercise);
        t.send(eventBuilder.a());
    }

    /**
     * Follows the same steps as trackWebpageView, with an "Article " prefix.
     */
    public void trackArticleView(String article) {
        Tracker t = this.getTracker(TrackerType.APP_TRACKER);
        t.a("Article " + article);
        t.c(true);
        t.send(new com.google.android.gms.analytics.l().a());
    }
}
