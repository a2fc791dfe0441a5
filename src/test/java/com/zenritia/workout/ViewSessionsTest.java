/*
 * Drives the recent-sessions and all-sessions screens under Robolectric against sessions saved
 * with TestSupport.session, checking the texts, order and recovery display of each session row.
 * Both helpers are shared by the tests: rows filters a table down to its tagged rows, and open
 * clicks a row, then starts the editor from the intent that click recorded, so the click must come
 * first. One test also changes a session's date in the editor and reads it back through
 * DatabaseManager, and another checks that a session without sets leaves the recent screen with no
 * table.
 */
package com.zenritia.workout;

import static com.zenritia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.trial.R;

import static com.zenritia.TestSupport.session;

@RunWith(RobolectricTestRunner.class)
public class ViewSessionsTest {

	/** The session rows of a session table, month separators left out. */
	static List<View> rows(TableLayout table) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < table.getChildCount(); i++) {
			// Only children carrying a tag count, so any row added to the table without a tag is
			// skipped and never reaches the size checks.
			if (table.getChildAt(i).getTag() != null) {
				rows.add(table.getChildAt(i));
			}
		}
		return rows;
	}

	/** Opens the session editor the tapped row starts, as the row hands it the id. */
	static CreateSessionView open(android.app.Activity list, View row) {
		// TestSupport.next reads the intent this click made the list screen start, so nothing can
		// be opened before the click.
		row.performClick();
		return TestSupport.start(CreateSessionView.class, TestSupport.next(list));
	}

	@Test
	public void recentSessionsShowDaysAgoAndRecoveryLeftAndOpenForEditing() {
		Context c = TestSupport.installed();
		session(c, 3, 80, 100, 8);
		SessionRecord chest = session(c, 1, 0, 20, 10, 25, 8);

		ViewSessions recent = TestSupport.start(ViewSessions.class);
		List<View> rows = rows((TableLayout) recent.findViewById(R.id.sessionTableLayout));
		// One row per saved session.
		assertEquals(2, rows.size());
		// Newest first; push-ups (recovery level 2) done a day ago leave one day, leg press (3) three days ago none.
		assertEquals(chest.getTitle(c), text(rows.get(0), R.id.muscleName));
		assertEquals("s1", text(rows.get(0), R.id.muscleDescription));
		assertEquals("1", text(rows.get(0), R.id.daysText));
		assertEquals("Push-up (1 day )", text(rows.get(0), R.id.recoveryTime));
		// The recovery header shows only on the row that still has recovery left, and is gone on
		// the older row below.
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.recoveryHeader).getVisibility());
		assertEquals("3", text(rows.get(1), R.id.daysText));
		assertEquals("Leg press", text(rows.get(1), R.id.recoveryTime));
		assertEquals(View.GONE, rows.get(1).findViewById(R.id.recoveryHeader).getVisibility());

		CreateSessionView editor = open(recent, rows.get(0));
		assertEquals("s1", text(editor.getWindow().getDecorView(), R.id.title));
		ViewGroup exercise = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.exerciseTableLayout)).getChildAt(0);
		assertEquals("Push-up", text(exercise, R.id.description));
		// The editor rebuilds the exercise's sets from storage: two set rows here.
		assertEquals(2, ((ViewGroup) exercise.findViewById(R.id.exercisesetTableLayout)).getChildCount());

		// A new date picked, back offers to save it.
		editor.calendar_clicked(editor.findViewById(R.id.title));
		// The picker's answer is fed back as the result of the intent calendar_clicked started;
		// the first array element is the day, as the final check expects getDay() to be 5.
		shadowOf(editor).receiveResult(TestSupport.next(editor), Activity.RESULT_OK,
				new Intent().putExtra("selectedDate", new int[] { 5, 1, 2026 }));
		// Back with an unsaved date change keeps the editor open and shows a dialog instead.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(editor.isFinishing());
		// The dialog's finish button stores the changed date.
		ShadowDialog.getLatestDialog().findViewById(R.id.sessionFinishButton).performClick();
		// The session is reloaded by id, so this checks the stored row rather than the editor's
		// copy.
		assertEquals(5, new DatabaseManager(c).loadSessionById(new SessionRecord(), chest.getId()).getDay());
	}

	@Test
	public void allSessionsAreListedOldestFirstAndATapOpensThatSession() {
		Context c = TestSupport.installed();
		session(c, 40, 80, 100, 8);
		session(c, 2, 0, 20, 10);

		ViewAllSessions all = TestSupport.start(ViewAllSessions.class);
		TableLayout table = (TableLayout) all.findViewById(R.id.sessionTableLayout);
		// The table fills after start, so the test waits for a first child before counting rows.
		TestSupport.await(() -> table.getChildCount() > 0);
		List<View> rows = rows(table);
		assertEquals(2, rows.size());
		// Oldest first: the session made with 40 comes before the one made with 2, the reverse of
		// the recent screen's newest-first order.
		assertEquals("Leg press", text(rows.get(0), R.id.recoveryTime));
		assertEquals("Push-up", text(rows.get(1), R.id.recoveryTime));
		assertEquals(View.GONE, all.findViewById(R.id.places_searching).getVisibility());

		assertEquals("s40", text(open(all, rows.get(0)).getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void sessionsWithoutSetsAreDroppedFromTheRecentList() {
		Context c = TestSupport.installed();
		new SessionRecord(1, 0, 2026, "empty").save(c);
		ViewSessions recent = TestSupport.start(ViewSessions.class);
		// With nothing to show, the screen uses a layout without the session table, so the lookup
		// gives null.
		assertNull("the no-session screen shows", recent.findViewById(R.id.sessionTableLayout));
		// Once the screen has run, the database lists no sessions, so the set-less session is gone
		// from storage, not just hidden.
		assertEquals(0, new DatabaseManager(c).getSessionList(new SessionRecord(), true).size());
	}
}
