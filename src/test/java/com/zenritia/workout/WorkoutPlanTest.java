/*
 * Builds a personal plan in the wizard, checks the weekday rules and the plan's saved form in
 * shared preferences, then runs a saved plan's day through ContinueWorkout and the set screen. The
 * helpers chain screens under Robolectric: each reads the intent the previous screen started with
 * TestSupport.next, starts that screen, and hands its result back with receiveResult, so calls
 * must follow the order the screens start in. The fields give every test one app context, its
 * DatabaseManager, and the "zenriTia" preferences, where the plan, the session id and the
 * completed-workout count are read.
 */
package com.zenritia.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.DayPlan;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.helper.Helper4View;
import com.zenritia.helper.WizardView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.SelectExercise;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanTest {

	/**
	 * JUnit builds a new instance for each test method, so these fields are set up again before
	 * every test.
	 */
	private final Context app = TestSupport.installed();
	private final DatabaseManager db = new DatabaseManager(app);
	private final SharedPreferences prefs = app.getSharedPreferences("zenriTia", 0);

	/** Picks the exercise at the position in the exercise chooser the screen opened, and hands it back. */
	static int pick(Activity from, int position) {
		// The chooser is started with the exact intent the screen launched, because receiveResult
		// matches the result to that intent.
		Intent intent = TestSupport.next(from);
		SelectExercise chooser = TestSupport.start(SelectExercise.class, intent);
		GridView grid = (GridView) chooser.findViewById(R.id.gridView1);
		// The grid gets its adapter after start, so the click waits for it.
		TestSupport.await(() -> grid.getAdapter() != null);
		grid.performItemClick(null, position, position);
		shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		// Returns the index of the picked exercise, read from the same adapter position, so
		// callers can find it in the saved plan.
		return ((Exercise) grid.getAdapter().getItem(position)).getExerciseIndex();
	}

	/**
	 * Spinner index 0 is Monday and 6 is Sunday, as the refusal messages show; day is the
	 * zero-based row, while the messages count days from 1.
	 */
	private void weekday(TableLayout days, int day, int weekday) {
		((Spinner) days.getChildAt(day).findViewById(R.id.workoutDaySpinner)).setSelection(weekday);
	}

	private void refused(Helper4View helper, String message) {
		// A refused plan must show this exact alert text and start no next screen.
		helper.next_clicked(null);
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(TestSupport.next(helper));
	}

	@Test
	public void aPlanBuiltInTheWizardIsSavedAndShownAsMyPlan() {
		WizardView wizard = TestSupport.start(WizardView.class, CardioWorkoutTest.tile(2));
		((Spinner) wizard.findViewById(R.id.workoutDaySpinner)).setSelection(1);
		((RadioButton) ((RadioGroup) wizard.findViewById(R.id.radioWorkoutCount)).getChildAt(2)).setChecked(true);
		((RadioButton) ((RadioGroup) wizard.findViewById(R.id.radioWorkoutDuration)).getChildAt(1)).setChecked(true);
		wizard.next_clicked(null);
		Helper4View helper = TestSupport.start(Helper4View.class, TestSupport.next(wizard));
		TableLayout days = (TableLayout) helper.findViewById(R.id.daysTableLayout);
		// With these wizard choices the plan has three day rows, matching the 3 sessions per week
		// saved later.
		assertEquals(3, days.getChildCount());

		((GridView) days.getChildAt(0).findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		int swapped = pick(helper, 3);

		// Weekdays start as Monday, Wednesday, Friday.
		weekday(days, 1, 1);
		refused(helper, "Day 1 and day 2 are back to back. Leave a rest day between them.");
		// Putting day 2 on Monday as well is refused as a repeated weekday, not as back to back.
		weekday(days, 1, 0);
		refused(helper, "You picked Monday for 2 workouts. Pick a different day for each workout.");
		weekday(days, 1, 2);
		// Day 2 on Wednesday passes, but day 3 on Sunday (6) wraps round to Monday (0), next to
		// day 1.
		weekday(days, 2, 6);
		refused(helper, "Day 1 and day 3 are back to back. Leave a rest day between them.");
		// Sunday and Monday are back to back too, and so are the last and first day on neighbouring weekdays.
		weekday(days, 1, 6);
		weekday(days, 2, 3);
		refused(helper, "Day 1 and day 2 are back to back. Leave a rest day between them.");
		weekday(days, 1, 3);
		// Day 3 on Tuesday (1) touches day 1 on Monday (0) even though day 2, on Thursday, sits
		// between them in row order.
		weekday(days, 2, 1);
		refused(helper, "Day 1 and day 3 are back to back. Leave a rest day between them.");
		// Monday, Wednesday and Friday (0, 2, 4) leave a rest day between every pair, including
		// Friday to Monday, so next opens SelectWorkoutActivity.
		weekday(days, 1, 2);
		weekday(days, 2, 4);
		helper.next_clicked(null);
		assertEquals(SelectWorkoutActivity.class.getName(), TestSupport.next(helper).getComponent().getClassName());

		assertEquals("Upper and lower split", prefs.getString("name", null));
		assertEquals(3, prefs.getInt("numbersessionsperweek", 0));
		// The picked exercise index appears third in the first day's saved string, after the
		// fields 0 and 1.
		assertTrue(prefs.getString("dayplan0", "").startsWith("0,1," + swapped + ","));
		// Untouched days keep their exercises; the leading 4 matches the Friday index day 3 was
		// left on.
		assertEquals("4,1,22,60,68", prefs.getString("dayplan2", null));
		// The built-in plan stays as the asset has it.
		assertEquals("0,1,19,25,40", ((MenuItemData) db.getPersonalWorkouts(app).get(1)).getDays().get(0).serialize());
		ContinueWorkout plan = TestSupport.start(ContinueWorkout.class, CardioWorkoutTest.tile(3));
		// The plan screen shows the name that was just saved.
		assertEquals("Upper and lower split", ((TextView) plan.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void eachExerciseNeedsThreeSetsAndTheWholeDayAdvancesTheCounter() {
		// Stores the first built-in plan as the user's own, so ContinueWorkout has a plan to load.
		db.savePersonalWorkout((MenuItemData) db.getPersonalWorkouts(app).get(0));
		ContinueWorkout workout = TestSupport.start(ContinueWorkout.class, CardioWorkoutTest.tile(3));
		assertEquals("Progress: 0/24 workouts", ((TextView) workout.findViewById(R.id.stats)).getText().toString());
		// Today's day of the plan (Monday, Wednesday, Friday) is the next one by weekday.
		int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// Monday, Saturday and Sunday map to day 0 (Monday), Tuesday and Wednesday to day 1
		// (Wednesday), Thursday and Friday to day 2 (Friday): the first plan day on or after
		// today, wrapping to Monday after Friday.
		int day = weekday == 0 || weekday > 4 ? 0 : weekday <= 2 ? 1 : 2;
		assertEquals(((DayPlan) db.loadPersonalWorkout().getDayPlans().get(day)).getExercises(), workout.exercises);

		ListView list = (ListView) workout.findViewById(R.id.exerciseList);
		// View ids of the three set rows, indexed by set number from 0.
		int[] weights = { R.id.set1kg, R.id.set2kg, R.id.set3kg };
		int[] reps = { R.id.set1reps, R.id.set2reps, R.id.set3reps };
		// Each exercise row opens its own set screen, and its result is fed back before the next
		// row is tapped.
		for (int e = 0; e < workout.exercises.size(); e++) {
			list.performItemClick(null, e, e);
			Intent intent = TestSupport.next(workout);
			HelperCreateExerciseSet sets = TestSupport.start(HelperCreateExerciseSet.class, intent);
			for (int s = 0; s < 3; s++) {
				((EditText) sets.findViewById(weights[s])).setText(s == 2 ? "22.5" : "20");
				((EditText) sets.findViewById(reps[s])).setText(s == 2 ? "6" : "8");
				// With only the first set filled, finishing is refused with a toast and no result
				// is set, so the screen stays open.
				if (s == 0) {
					sets.finish_clicked(sets.findViewById(R.id.header));
					assertEquals("Please finish set 2 first.", ShadowToast.getTextOfLatestToast());
					assertNull(shadowOf(sets).getResultIntent());
				}
			}
			// All three sets are now filled: 20 kg x 8, 20 kg x 8, then 22.5 kg x 6.
			sets.finish_clicked(sets.findViewById(R.id.header));
			shadowOf(workout).receiveResult(intent, Activity.RESULT_OK, shadowOf(sets).getResultIntent());
		}
		// Handing back the last exercise's result ends the day: the summary starts and the workout
		// screen finishes.
		assertEquals(SessionSummaryView.class.getName(), TestSupport.next(workout).getComponent().getClassName());
		assertTrue(workout.isFinishing());
		assertEquals(1, prefs.getInt("workoutscompleted", 0));
		int session = prefs.getInt("sessionid", -1);
		// Three sets per exercise, so a day of n exercises stores 3n set rows under the session id
		// kept in preferences.
		assertEquals(3 * workout.exercises.size(), db.getExerciseSetsForSession(session).size());

		// The previous sets and a tip from them show on the next visit; the day is done.
		Intent again = new Intent(app, HelperCreateExerciseSet.class).putExtra("sessionid", session)
				.putExtra("exerciseid", workout.exercises.get(0).getExerciseIndex());
		// Reopens the set screen for the first exercise of the same session.
		HelperCreateExerciseSet sets = TestSupport.start(HelperCreateExerciseSet.class, again);
		// The earlier third set comes back from storage, with reps printed as a decimal.
		assertEquals("22.5 kg x 6.0", ((TextView) sets.findViewById(R.id.previous3reps)).getText().toString());
		// The tip keeps the last weight of 22.5 kg and asks for one rep more than the 6 done, so
		// 7.
		assertEquals("Tip: try 22.5 kg for 7.0 reps.", ((TextView) sets.findViewById(R.id.tip1A)).getText().toString());
		// A fresh screen counts the finished day and shows an alert for it.
		ContinueWorkout done = TestSupport.start(ContinueWorkout.class, CardioWorkoutTest.tile(3));
		assertEquals("Progress: 1/24 workouts", ((TextView) done.findViewById(R.id.stats)).getText().toString());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		// Ticks come from today's session: with it deleted, nothing is left ticked.
		db.deleteSession(db.loadSessionById(new com.zenritia.exercise.SessionRecord(), session));
		assertFalse(TestSupport.start(ContinueWorkout.class, CardioWorkoutTest.tile(3)).exercises.get(0).isSelected());

		// The finish button counts the workout too, and the count is kept.
		ContinueWorkout ended = TestSupport.start(ContinueWorkout.class, CardioWorkoutTest.tile(3));
		// The finish button raises the count from 1 to 2 without any sets being done.
		ended.finish_clicked(ended.findViewById(R.id.title));
		assertEquals(2, prefs.getInt("workoutscompleted", 0));
	}
}
