/*
 * Robolectric test that the quick-start list has one row per personal workout, and that tapping
 * row 1 opens ContinueWorkout with that position stored as "personalworkout" in the
 * "activitystate" preferences.
 */
package com.zenritia.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;
import com.zenritia.workout.ContinueWorkout;

@RunWith(RobolectricTestRunner.class)
public class HelperQuickStartTest {

	private final Context app = TestSupport.installed();

	@Test
	public void aListedWorkoutIsContinued() {
		HelperQuickStartView quick = TestSupport.start(HelperQuickStartView.class);
		ListView list = (ListView) quick.findViewById(R.id.exerciseHistoryListShoulders);
		assertEquals(new DatabaseManager(app).getPersonalWorkouts(app).size(), list.getAdapter().getCount());
		// The click passes a null view with position and id both 1; the stored value of 1 matches
		// them.
		list.performItemClick(null, 1, 1);
		Intent next = TestSupport.next(quick);
		assertEquals(ContinueWorkout.class.getName(), next.getComponent().getClassName());
		// The -1 default shows whether the value was written at all.
		assertEquals(1, app.getSharedPreferences("activitystate", 0).getInt("personalworkout", -1));
	}
}
