package com.zenritia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.zenritia.database.DatabaseHelper;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;

/** What the tests share: an installed app, screens started as Android starts them, and waiting for background work. */
public final class TestSupport {

	private TestSupport() {
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The state after a first launch: the bundled database copied and the exercise lists loaded as
	 * the splash screen does, the terms accepted and the walkthrough seen. The trial runs from today
	 * and nothing is bought. A new install runs in a new process, so the data layer's static caches
	 * start empty.
	 */
	public static Context installed() {
		Context c = app();
		for (Field cache : DatabaseManager.class.getDeclaredFields()) {
			if (Modifier.isStatic(cache.getModifiers()) && cache.getType() == List.class) {
				try {
					cache.setAccessible(true);
					cache.set(null, null);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		new DatabaseHelper(c).createDatabaseFromFile(c.getFilesDir().getPath());
		c.getSharedPreferences("zenriTia", 0).edit().putBoolean("terms", true).commit();
		DatabaseManager.savePreferenceInt(c, "walkthough", 1);
		ExerciseLists.load(c);
		return c;
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app(), screen));
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the activity started, after the main thread has caught up. */
	public static Intent next(Activity from) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivity();
	}

	/** The text that the view with this id shows, in a screen or in a row. */
	public static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Lets the main thread and background tasks run until the condition holds (at most 10 s). */
	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stores a session dated daysAgo days back, labelled "s" + daysAgo, with weight × reps sets of one exercise. */
	public static SessionRecord session(Context c, int daysAgo, int exercise, float... weightReps) {
		Calendar d = Calendar.getInstance();
		d.add(Calendar.DAY_OF_YEAR, -daysAgo);
		SessionRecord s = new SessionRecord(d.get(Calendar.DAY_OF_MONTH), d.get(Calendar.MONTH), d.get(Calendar.YEAR), "s" + daysAgo);
		for (int i = 0; i < weightReps.length; i += 2) {
			s.addSet(new WeightSet(c, exercise, weightReps[i], (int) weightReps[i + 1], -1, "", -1));
		}
		assertTrue(s.saveSession(c));
		return s;
	}
}
