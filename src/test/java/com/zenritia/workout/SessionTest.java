/*
 * Tests building, editing, deleting and repeating workout sessions, plus the summary shown
 * afterwards. Screens are reached through CardioWorkoutTest.tile: tile 6 opens the advanced
 * session builder and tile 7 the session list. Child screens are started from the intents their
 * parent starts, and their results are passed back with receiveResult. Sessions and sets are read
 * back through DatabaseManager to check what each flow stored.
 */
package com.zenritia.workout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.calendar.CalendarFragmentActivity;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.ExerciseSet;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	private final Context app = TestSupport.installed();
	private final DatabaseManager db = new DatabaseManager(app);

	private void addSet(CreateExerciseSetView sets, String weight, String reps) {
		((EditText) sets.findViewById(R.id.weightEditText)).setText(weight);
		((EditText) sets.findViewById(R.id.repEditText)).setText(reps);
		sets.addSet_clicked(null);
	}

	private void save(CreateExerciseSetView sets) {
		// Finishing opens a confirm dialog, and its yes button is what saves the sets.
		sets.finish_clicked(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
	}

	private Session stored(int id) {
		return db.loadSessionById(new SessionRecord(), id);
	}

	@Test
	public void anAdvancedSessionTakesAnyNumberOfSetsAndAPickedDate() {
		// An ActivityController is kept so the builder can later be paused and resumed.
		ActivityController<CreateSessionView> screen = Robolectric.buildActivity(CreateSessionView.class,
				CardioWorkoutTest.tile(6)).setup();
		CreateSessionView session = screen.get();
		session.createExercise_clicked(null);
		Intent intent = TestSupport.next(session);
		CreateExerciseSetView sets = TestSupport.start(CreateExerciseSetView.class, intent);
		int exercise = WorkoutPlanTest.pick(sets, 1);
		addSet(sets, "50", "10");
		addSet(sets, "55", "8.5");
		// Reps of 8.5 are refused with repErrorMessage.
		assertEquals(app.getString(R.string.repErrorMessage), ShadowToast.getTextOfLatestToast());
		addSet(sets, "55", "8");
		addSet(sets, "60", "6");
		TableLayout table = (TableLayout) sets.findViewById(R.id.setsTableLayout);
		table.getChildAt(2).performClick();
		// Three sets were accepted. After child 2 is tapped the table holds three children, and
		// only two sets are stored, the second at 60, so the tapped 55 kg set is dropped.
		assertEquals(3, table.getChildCount());
		save(sets);
		// The builder is cycled through pause and resume before its session id is read and its
		// table is tapped below.
		screen.pause().resume();
		int id = session.session.getId();
		List stored = db.getExerciseSetsForSession(id);
		assertEquals(2, stored.size());
		assertEquals(exercise, ((ExerciseSet) stored.get(1)).getExerciseId());
		assertEquals(60f, ((ExerciseSet) stored.get(1)).getValue1(), 0);

		// The exercise opened again keeps its stored sets once and adds the new one.
		((TableLayout) session.findViewById(R.id.exerciseTableLayout)).getChildAt(0).performClick();
		sets = TestSupport.start(CreateExerciseSetView.class, TestSupport.next(session));
		addSet(sets, "70", "3");
		save(sets);
		// Reopening the exercise and adding 70x3 gives three stored sets, so the two earlier sets
		// are not stored twice.
		assertEquals(3, db.getExerciseSetsForSession(id).size());
		// Turned while open, the screen keeps the set added before and saves it.
		((TableLayout) session.findViewById(R.id.exerciseTableLayout)).getChildAt(0).performClick();
		ActivityController<CreateExerciseSetView> turned = Robolectric.buildActivity(CreateExerciseSetView.class,
				TestSupport.next(session)).setup();
		addSet(turned.get(), "75", "2");
		save(turned.recreate().get());
		// The set added before recreate is kept by the recreated screen and saved, bringing the
		// total to four.
		assertEquals(4, db.getExerciseSetsForSession(id).size());

		session.calendar_clicked(session.findViewById(R.id.title));
		intent = TestSupport.next(session);
		CalendarFragmentActivity calendar = TestSupport.start(CalendarFragmentActivity.class, intent);
		TestSupport.await(() -> calendar.findViewById(R.id.gridView) != null);
		GridView days = (GridView) calendar.findViewById(R.id.gridView);
		// Day cells are clicked from the first one onward until one yields a result, since the
		// first cells need not be pickable days.
		for (int i = 0; shadowOf(calendar).getResultIntent() == null; i++) {
			days.performItemClick(days.getAdapter().getView(i, null, days), i, i);
		}
		int[] date = shadowOf(calendar).getResultIntent().getIntArrayExtra("selectedDate");
		shadowOf(session).receiveResult(intent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		session.finish_clicked(session.findViewById(R.id.title));
		assertEquals(SessionSummaryView.class.getName(), TestSupport.next(session).getComponent().getClassName());
		Session saved = stored(id);
		// Passing the picked date to the builder dates the session with it, so the saved day,
		// month and year match the calendar's array.
		assertArrayEquals(date, new int[] { saved.getDay(), saved.getMonth(), saved.getYear() });
		assertEquals("Chest", saved.getDescription().trim());
	}

	@Test
	public void aSessionIsDeletedOnlyWhenConfirmed() {
		CreateSessionView session = TestSupport.start(CreateSessionView.class, CardioWorkoutTest.tile(6));
		// Adding an exercise gives the builder a session, and a weight set is stored in it
		// directly.
		session.createExercise_clicked(null);
		int id = session.session.getId();
		db.insertExerciseSet(new WeightSet(app, 1, 40, 10, 1, "", id));
		session.delete_clicked(null);
		// The negative button keeps the session.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(id, stored(id).getId());
		session.delete_clicked(null);
		// The positive button deletes the session and its sets and finishes the screen,
		// asynchronously.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.await(session::isFinishing);
		assertNull(stored(id));
		assertEquals(0, db.getExerciseSetsForSession(id).size());
		assertTrue(session.isFinishing());
		assertFalse(session.hasActivityState("sessionid"));
	}

	@Test
	public void aRepeatedSessionIsDatedTodayWithTheSameExercises() {
		SessionRecord old = new SessionRecord(2, 3, 2026, "legs");
		// An older session with two weight sets is stored. Row 1 of the session list then opens it
		// for repeating, with its description as the title.
		db.insertSession(old);
		db.insertExerciseSet(new WeightSet(app, 58, 80, 5, 1, "", old.getId()));
		db.insertExerciseSet(new WeightSet(app, 68, 30, 12, 1, "", old.getId()));
		Intent intent = CardioWorkoutTest.tile(7);
		ViewSessions sessions = TestSupport.start(ViewSessions.class, intent);
		((TableLayout) sessions.findViewById(R.id.sessionTableLayout)).getChildAt(1).performClick();
		RepeatWorkout repeat = TestSupport.start(RepeatWorkout.class, TestSupport.next(sessions));
		assertEquals("legs", ((TextView) repeat.findViewById(R.id.title)).getText().toString());
		ListView list = (ListView) repeat.findViewById(R.id.exerciseList);
		// Each of the two exercises is tapped, its six set fields are filled with 5 and finished,
		// and the result is handed back. After the last one, the repeat screen starts the summary.
		for (int e = 0; e < 2; e++) {
			list.performItemClick(null, e, e);
			intent = TestSupport.next(repeat);
			HelperCreateExerciseSet sets = TestSupport.start(HelperCreateExerciseSet.class, intent);
			for (int field : new int[] { R.id.set1kg, R.id.set1reps, R.id.set2kg, R.id.set2reps, R.id.set3kg, R.id.set3reps }) {
				((EditText) sets.findViewById(field)).setText("5");
			}
			sets.finish_clicked(sets.findViewById(R.id.header));
			shadowOf(repeat).receiveResult(intent, Activity.RESULT_OK, shadowOf(sets).getResultIntent());
		}
		assertEquals(SessionSummaryView.class.getName(), TestSupport.next(repeat).getComponent().getClassName());
		Session copy = stored(repeat.session.getId());
		Calendar today = Calendar.getInstance();
		// The copy carries today's day and month and the same two exercise ids as the old session.
		assertEquals(today.get(Calendar.DAY_OF_MONTH) + "/" + today.get(Calendar.MONTH), copy.getDay() + "/" + copy.getMonth());
		assertEquals(old.getExerciseIds(app), copy.getExerciseIds(app));
		assertEquals(2, old.getExerciseIds(app).size());

		// The next advanced session is a new one, not the repeated one.
		assertNull(TestSupport.start(CreateSessionView.class, CardioWorkoutTest.tile(6)).session);
		// Started with no session to repeat, the screen just closes.
		assertTrue(Robolectric.buildActivity(RepeatWorkout.class).create().get().isFinishing());
	}

	@Test
	public void theSummaryShowsTheSessionCountAndOffersTheStore() {
		// With two stored sessions, the summary names workout number 2.
		db.insertSession(new SessionRecord(1, 0, 2026, "one"));
		db.insertSession(new SessionRecord(2, 0, 2026, "two"));
		SessionSummaryView summary = TestSupport.start(SessionSummaryView.class);
		assertEquals("Well done! That was workout number 2.",
				((TextView) summary.findViewById(R.id.sessionCount)).getText().toString());
		// The summary starts WorkoutService; running that intent by hand stores at least one
		// achievement.
		Intent service = shadowOf(summary).getNextStartedService();
		Robolectric.buildIntentService(WorkoutService.class, service).create().handleIntent();
		assertTrue(db.getAchievementCount() > 0);
		// Rate opens the store page for the app package and finishes the summary.
		summary.rate_clicked(null);
		assertEquals("market://details?id=com.zenritia.trial", TestSupport.next(summary).getDataString());
		assertTrue(summary.isFinishing());
	}
}
