/*
 * Covers behaviour shared across screens. A screenshot button on three kinds of screen must write
 * a JPEG file and open feedback, which then shares that file through a chooser. The ad banner must
 * appear once the splash screen has turned ads on, and the workout summary must start the service
 * whose run adds achievements. Every test starts from a fresh install made by the field
 * initializer.
 */
package com.zenritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.ads.AdView;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.firstlaunch.SplashScreen;
import com.zenritia.helper.Helper4View;
import com.zenritia.helper.WizardView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.SelectExercise;
import com.zenritia.workout.SessionSummaryView;
import com.zenritia.workout.WorkoutService;

@RunWith(RobolectricTestRunner.class)
public class TrackedActivityTest {

	private final Context app = TestSupport.installed();
	/**
	 * The screenshot is expected at this fixed path; it is deleted before each tap so a file from
	 * an earlier tap cannot pass the check.
	 */
	private final File shot = new File(Environment.getExternalStorageDirectory(), "ZenriTiaScreenshot.jpg");

	/** Taps the screenshot button: Feedback opens and the screen is in the file as a JPEG. */
	private Intent screenshot(Activity screen, Runnable tap) throws Exception {
		shot.delete();
		tap.run();
		Intent next = TestSupport.next(screen);
		assertEquals(FeedbackView.class.getName(), next.getComponent().getClassName());
		// JPEG files begin with the bytes FF D8, so reading just these two shows the screen was
		// written as a JPEG.
		try (FileInputStream in = new FileInputStream(shot)) {
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		return next;
	}

	@Test
	public void eachKindOfScreenSendsItsScreenshotToFeedbackWhichSharesIt() throws Exception {
		AboutView about = TestSupport.start(AboutView.class);
		// The feedback intent from this first screenshot is kept and later used to open the
		// feedback screen for the share check.
		Intent feedback = screenshot(about, () -> about.email_clicked(null));

		// The exercise selector is opened with showInfo true, the mode in which this test uses its
		// email button.
		SelectExercise exercises = TestSupport.start(SelectExercise.class,
				new Intent(app, SelectExercise.class).putExtra("showInfo", true));
		screenshot(exercises, () -> exercises.email_clicked(null));

		// The helper screen is reached the way a user gets there, through the wizard's next
		// button.
		WizardView wizard = TestSupport.start(WizardView.class);
		wizard.next_clicked(null);
		Helper4View plan = TestSupport.start(Helper4View.class, TestSupport.next(wizard));
		screenshot(plan, () -> plan.email_clicked(null));

		FeedbackView view = TestSupport.start(FeedbackView.class, feedback);
		view.share_clicked(null);
		Intent chooser = TestSupport.next(view);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(app.getString(R.string.share2), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared stream must point at the same file the screenshot wrote.
		assertEquals(shot.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void theBannerShowsWhileTheStartFindsTheAppLocked() {
		// Ads left off by an earlier state show no banner until the start decides again.
		app.getSharedPreferences("zenriTia", 0).edit().putBoolean("admob", false).commit();
		// Built through a controller rather than TestSupport.start so the same screen can be
		// paused and resumed later.
		ActivityController<AboutView> screen = Robolectric.buildActivity(AboutView.class).setup();
		LinearLayout ads = (LinearLayout) screen.get().findViewById(R.id.adlayout);
		assertEquals(0, ads.getChildCount());

		TestSupport.start(SplashScreen.class);
		// The splash screen sets admob on background work, so the test polls until the flag turns
		// true.
		TestSupport.await(() -> app.getSharedPreferences("zenriTia", 0).getBoolean("admob", false));
		// Two pause and resume cycles, after which exactly one child must be present, so a second
		// resume must not add another banner.
		screen.pause().resume().pause().resume();
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void theWorkoutSummaryStartsTheServiceThatCountsTheNewAchievements() {
		// One stored session gives the summary and the service a workout to check.
		SessionRecord first = new SessionRecord(5, 2, 2026, "legs");
		first.addSet(new WeightSet(app, 80, 100, 8, -1, "", -1));
		first.saveSession(app);
		TestSupport.start(SessionSummaryView.class);
		// Robolectric records a started service without running it, so the test builds and starts
		// the recorded WorkoutService itself.
		Intent started = shadowOf((Application) app).getNextStartedService();
		assertEquals(WorkoutService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(WorkoutService.class, started).create().startCommand(0, 1);
		// The service does its work off the main thread, so the achievement count is polled until
		// it rises.
		TestSupport.await(() -> new DatabaseManager(app).getAchievementCount() > 0);
		assertTrue(new DatabaseManager(app).getAchievementCount() > 0);
	}
}
