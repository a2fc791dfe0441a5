/*
 * Tests the cardio workout screen and its set-entry screen against the database. The tile helper
 * opens the workout menu and taps a tile; SessionTest reuses it to reach other workout screens.
 * The logSet helper taps a machine, types the first field and presses finish. When given a dialog
 * button, it taps that button and hands the set screen's result back to the cardio screen. The
 * tests cover which session sets join, refused values, reopening and discarding a stored set, the
 * save prompt on back, and where ticks come from.
 */
package com.zenritia.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class CardioWorkoutTest {

	private final Context app = TestSupport.installed();
	private final DatabaseManager db = new DatabaseManager(app);

	/** Taps the tile at the position in the workout menu and returns the screen it starts. */
	static Intent tile(int position) {
		SelectWorkoutActivity menu = TestSupport.start(SelectWorkoutActivity.class);
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		// The tile view at the position is built through the grid adapter, and its card layout is
		// clicked as a user tap would be.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.cardLayout).performClick();
		return TestSupport.next(menu);
	}

	/** Taps the machine, types the first value and answers the prompt with the given button. */
	private CardioExerciseSetView logSet(CardioWorkout cardio, int row, String value, int button) {
		((ListView) cardio.findViewById(R.id.exerciseList)).performItemClick(null, row, row);
		Intent intent = TestSupport.next(cardio);
		CardioExerciseSetView set = TestSupport.start(CardioExerciseSetView.class, intent);
		LinearLayout fields = (LinearLayout) set.findViewById(R.id.exerciseLayout);
		((EditText) fields.getChildAt(0).findViewById(R.id.fieldvalue)).setText(value);
		set.finish_clicked(null);
		// A button of 0 means the value is expected to be refused with no dialog, so no result is
		// delivered.
		if (button != 0) {
			ShadowDialog.getLatestDialog().findViewById(button).performClick();
			// The set screen's result intent is passed to the cardio screen here, as the caller
			// would receive it.
			shadowOf(cardio).receiveResult(intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
		}
		return set;
	}

	@Test
	public void cardioSetsGoToTheDaysCardioSessionAndFinishingOpensTheSummary() {
		Intent intent = tile(0);
		CardioWorkout cardio = TestSupport.start(CardioWorkout.class, intent);
		// Tile 0 opens the cardio screen with seven machines.
		assertEquals(7, cardio.exercises.size());
		// Yes saves the set into a session described by the lowercased cardiofat string, with 30
		// as its first value, and ticks machine 0.
		logSet(cardio, 0, "30", R.id.yesButton);
		int session = cardio.session.getId();
		assertEquals(app.getString(R.string.cardiofat).toLowerCase(),
				db.loadSessionById(new SessionRecord(), session).getDescription());
		assertEquals(30f, ((com.zenritia.exercise.ExerciseSet) db.getExerciseSetsForSession(session).get(0)).getValue1(), 0);
		assertTrue(cardio.exercises.get(0).isSelected());

		// A second visit the same day adds to the same session.
		CardioWorkout again = TestSupport.start(CardioWorkout.class, tile(0));
		// Reopening on the same day and logging another machine reuses the session id, which now
		// holds two sets. Finishing then starts the summary.
		logSet(again, 1, "12.5", R.id.yesButton);
		assertEquals(session, again.session.getId());
		assertEquals(2, db.getExerciseSetsForSession(session).size());
		again.finish_clicked(null);
		assertEquals(SessionSummaryView.class.getName(), TestSupport.next(again).getComponent().getClassName());
	}

	@Test
	public void emptyOrUnreadableValuesAreRefusedAndDiscardDeletesTheSet() {
		CardioWorkout cardio = TestSupport.start(CardioWorkout.class);
		// An empty first field gives "Time (min)" followed by the mustbeset message and no dialog;
		// "1,5" gives the notvalid message.
		CardioExerciseSetView set = logSet(cardio, 0, "", 0);
		assertEquals("Time (min) " + app.getString(R.string.mustbeset), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		set = logSet(cardio, 0, "1,5", 0);
		assertEquals("Time (min) " + app.getString(R.string.notvalid), ShadowToast.getTextOfLatestToast());

		logSet(cardio, 0, "20.5", R.id.yesButton);
		int session = cardio.session.getId();
		int stored = ((com.zenritia.exercise.ExerciseSet) db.getExerciseSetsForSession(session).get(0)).getExerciseSetId();
		// Opened again from the session, as the session view opens a cardio exercise, and discarded.
		Intent edit = new Intent(app, CardioExerciseSetView.class).putExtra("sessionid", session)
				.putExtra("exerciseid", cardio.exercises.get(0).getExerciseIndex()).putExtra("exercisesetid", stored);
		set = TestSupport.start(CardioExerciseSetView.class, edit);
		LinearLayout fields = (LinearLayout) set.findViewById(R.id.exerciseLayout);
		assertEquals("20.5", TestSupport.text(fields.getChildAt(0), R.id.fieldvalue));
		set.finish_clicked(null);
		// Cancel on the finish prompt discards the set: the screen finishes and the session has no
		// sets left.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
		assertTrue(set.isFinishing());
		assertEquals(0, db.getExerciseSetsForSession(session).size());
	}

	@Test
	public void backOffersToSaveTheValuesTyped() {
		CardioWorkout cardio = TestSupport.start(CardioWorkout.class);
		((ListView) cardio.findViewById(R.id.exerciseList)).performItemClick(null, 0, 0);
		CardioExerciseSetView set = TestSupport.start(CardioExerciseSetView.class, TestSupport.next(cardio));
		LinearLayout fields = (LinearLayout) set.findViewById(R.id.exerciseLayout);
		((EditText) fields.getChildAt(0).findViewById(R.id.fieldvalue)).setText("25");
		// Back with a typed value opens the save prompt, and yes stores 25 in the set screen's own
		// session.
		set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
		assertEquals(25f, ((com.zenritia.exercise.ExerciseSet) db.getExerciseSetsForSession(set.sessionId).get(0)).getValue1(), 0);
	}

	@Test
	public void ticksComeFromTheSessionNotFromAnEarlierVisit() {
		CardioWorkout cardio = TestSupport.start(CardioWorkout.class);
		logSet(cardio, 0, "30", R.id.yesButton);
		// With the session deleted, a new cardio screen shows machine 0 unticked, so ticks follow
		// the current session's sets.
		db.deleteSession(cardio.session);
		assertFalse(TestSupport.start(CardioWorkout.class).exercises.get(0).isSelected());
	}
}
