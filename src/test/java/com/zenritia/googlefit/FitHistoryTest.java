/*
 * Robolectric tests of the step challenge screen, FitHistory. The open helper reaches it from the
 * home menu's workout card and its grid tile. Shadowed step-counter events then drive today's
 * steps into the current challenge. The current challenge, remaining steps, progress bar and
 * completed marks are all derived from the "stepchallenge" preferences, which tests also write
 * directly.
 */
package com.zenritia.googlefit;

import static com.zenritia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.zenritia.TestSupport;
import com.zenritia.nav.MenuFragmentActivity;
import com.zenritia.trial.R;
import com.zenritia.workout.SelectWorkoutActivity;

@RunWith(RobolectricTestRunner.class)
public class FitHistoryTest {

	private final Context app = TestSupport.installed();
	/**
	 * Keys here include state_N, set to 1 when challenge N is completed, and datecompletedN, the
	 * day of completion.
	 */
	private final SharedPreferences state = app.getSharedPreferences("stepchallenge", 0);

	/** Home menu, Workout card, then the step challenges tile. */
	private static FitHistory open() {
		MenuFragmentActivity home = TestSupport.start(MenuFragmentActivity.class);
		ListView cards = (ListView) home.findViewById(android.R.id.list);
		int first = cards.getHeaderViewsCount();
		cards.performItemClick(cards.getAdapter().getView(first, null, cards), first, 0);
		SelectWorkoutActivity menu = TestSupport.start(SelectWorkoutActivity.class, TestSupport.next(home));
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		// The grid tile at position 1 opens the step challenges.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.cardLayout).performClick();
		return TestSupport.start(FitHistory.class, TestSupport.next(menu));
	}

	@Test
	public void connectingReadsTodaysStepsFromTheDeviceIntoTheCurrentChallenge() {
		// Before any step sensor is added, the no-steps text is shown.
		assertEquals(app.getString(R.string.stepChallengeStepsNoSteps), text(open(), R.id.stepChallangeRemaining));

		Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(counter);
		FitHistory fit = open();
		// A count of 600 against "Morning stroll" leaves 1400 to go, so its goal is 2000; the
		// progress bar shows the 600.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {600}).build());
		assertEquals("Morning stroll", text(fit, R.id.stepChallangeTitle));
		assertEquals("Steps to go: 1400", text(fit, R.id.stepChallangeRemaining));
		assertEquals(600, ((ProgressBar) fit.findViewById(R.id.stepChallangeProgress)).getProgress());

		fit = open();
		// A count of 2500 passes the 2000 goal, so the first challenge is stored as completed
		// together with its date.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {2500}).build());
		assertEquals(app.getString(R.string.stepChallengeStepsTodayCompleted), text(fit, R.id.stepChallangeRemaining));
		assertEquals(1, state.getInt("state_1", 0));
		assertTrue(state.contains("datecompleted1"));
	}

	@Test
	public void theChallengesAreListedWithTheirCompletedMarks() {
		state.edit().putInt("state_1", 1).commit();
		FitHistory fit = TestSupport.start(FitHistory.class);
		ListView list = (ListView) fit.findViewById(R.id.stepChallengeList);
		int count = app.getResources().getStringArray(R.array.stepChallengeStruct).length;
		assertEquals(count, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Morning stroll", ((TextView) first.findViewById(R.id.stepChallangeTitle)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.stepChallengeCompleted).getVisibility());
		// Only challenge 1 is marked, so the first row shows the completed mark and the second row
		// hides it.
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.stepChallengeCompleted).getVisibility());
	}

	@Test
	public void theCurrentChallengeAndItsProgressComeFromTheStoredState() {
		// Challenge 1 was done on an earlier day, so challenge 2 is current; today's steps are unknown (-1).
		state.edit().putBoolean("fithasspets", true).putInt("state_1", 1).putString("datecompleted1", "1;0;2020").commit();
		FitHistory fit = TestSupport.start(FitHistory.class);
		assertEquals("Around the block", text(fit, R.id.stepChallangeTitle));
		// With steps unknown as -1, the remaining count is 3000 - (-1) = 3001, while the progress
		// bar's maximum is the 3000 goal.
		assertEquals("Steps to go: 3001", text(fit, R.id.stepChallangeRemaining));
		assertEquals(3000, ((ProgressBar) fit.findViewById(R.id.stepChallangeProgress)).getMax());

		SharedPreferences.Editor all = state.edit();
		// Marks every challenge, numbered 1 up to the length of the struct array, as completed.
		for (int n = 1; n <= app.getResources().getStringArray(R.array.stepChallengeStruct).length; n++) {
			all.putInt("state_" + n, 1);
		}
		all.commit();
		assertEquals(app.getString(R.string.stepChallengeStepsAllCompleted), text(TestSupport.start(FitHistory.class), R.id.stepChallangeTitle));
		// With all challenges completed, the screen shows the all-completed text and no incomplete
		// challenges remain.
		assertTrue(new StepChallengeManager(app).getIncompleteChallenges().isEmpty());
	}
}
