package com.zenritia.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.CardioSet;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.exercise.WeightSet;
import com.zenritia.timeline.ResultTable;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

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

	@Test
	public void aSessionWithWeightSetsIsReadBackAsTheHistoryShowsIt() {
		Context c = TestSupport.installed();
		SessionRecord s = new SessionRecord(5, 2, 2026, " Chest DAY ");
		s.addSet(new WeightSet(c, 0, 20, 10, -1, "", -1));
		s.addSet(new WeightSet(c, 0, 22.5f, 8, -1, "", -1));
		assertTrue(s.saveSession(c));

		DatabaseManager db = new DatabaseManager(c);
		List<Session> sessions = db.getSessionList(new SessionRecord(), true);
		assertEquals(1, sessions.size());
		Session back = sessions.get(0);
		assertEquals(s.getId(), back.getId());
		assertEquals("chest day", back.getDescription());
		assertEquals("March 5 2026", back.getTitle(c));
		assertEquals(Arrays.asList(0), back.getExerciseIds(c));

		List<WeightSet> sets = back.getWorkouts(c);
		assertEquals(2, sets.size());
		assertEquals(22.5f, sets.get(1).getValue1(), 0);
		assertEquals(8, sets.get(1).getValue2(), 0);
		assertEquals(back.getId(), sets.get(1).getSetId());
		assertEquals("22.5 kg x 8.0 reps", sets.get(1).describe(c));

		ResultTable history = db.getExerciseHistory(0);
		assertEquals(Arrays.asList("reps", "Weight"), history.getRow(0).getCells());
		assertEquals(Arrays.asList("8", "22.5"), history.getRow(2).getCells());
	}

	@Test
	public void cardioSetsOfOneDayShareOneCardioSession() {
		Context c = TestSupport.installed();
		String cardio = c.getString(R.string.cardiofat);
		SessionRecord run = new SessionRecord(5, 2, 2026, cardio);
		CardioSet treadmill = new CardioSet(c, 117);
		treadmill.setValue(0, 30);
		treadmill.setValue(2, 4.5f);
		run.addSet(treadmill);
		assertTrue(run.saveSession(c));
		SessionRecord row = new SessionRecord(5, 2, 2026, cardio);
		CardioSet rowing = new CardioSet(c, 123);
		rowing.setValue(0, 10);
		row.addSet(rowing);
		assertTrue(row.saveSession(c));

		DatabaseManager db = new DatabaseManager(c);
		assertEquals(run.getId(), row.getId());
		assertEquals(1, db.getSessionList(new SessionRecord(), true).size());
		List sets = db.getExerciseSetsForSession(run.getId());
		CardioSet back = (CardioSet) sets.get(0);
		assertEquals(2, sets.size());
		assertEquals(117, back.getExerciseId());
		assertEquals(30, back.getValue(0), 0);
		assertEquals(4.5f, back.getValue(2), 0);

		ResultTable history = db.getExerciseHistory(117);
		assertEquals(c.getResources().getStringArray(R.array.cardioThreadmillFieldDescriptions).length, history.rowSize());
		assertEquals("4.5", history.getRow(1).getCell(2));
	}

	@Test
	public void bodyWeightsAreListedAndTheLatestIsTheLastStored() {
		Context c = TestSupport.installed();
		DatabaseManager db = new DatabaseManager(c);
		assertTrue(db.insertBodyWeight(new BodyweightEntry(80.5f, new int[] { 1, 0, 2026 })));
		assertTrue(db.insertBodyWeight(new BodyweightEntry(79f, new int[] { 8, 0, 2026 })));

		List<BodyweightEntry> weights = db.getBodyWeights();
		assertEquals(2, weights.size());
		assertEquals(80.5f, weights.get(0).getWeight(), 0);
		assertArrayEquals(new int[] { 1, 0, 2026 }, weights.get(0).getDate());
		BodyweightEntry latest = db.getPreviousBodyWeight();
		assertEquals(79f, latest.getWeight(), 0);
		assertEquals(weights.get(1).getColId(), latest.getColId());
		assertEquals("January 8 2026", latest.formatDate(c));
	}

	@Test
	public void supplementsAreReadBackByTypeAndDateAndSummedForToday() {
		Context c = TestSupport.installed();
		Calendar now = Calendar.getInstance();
		int[] today = { now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH), now.get(Calendar.YEAR) };
		SupplementEntry first = new SupplementEntry(5, today, 1);
		assertTrue(first.save(c));
		new SupplementEntry(3, today, 1).save(c);
		new SupplementEntry(20, today, 0).save(c);
		new SupplementEntry(7, new int[] { 1, 0, 2020 }, 1).save(c);

		DatabaseManager db = new DatabaseManager(c);
		List<SupplementEntry> todays = db.getSupplements(1, 0);
		assertEquals(2, todays.size());
		assertEquals(first.getId(), todays.get(0).getId());
		assertEquals(3, todays.get(1).getAmount());
		assertEquals(8, db.getSupplementTotalToday(1));
		assertEquals(4, db.getSupplements(4, 4).size());
		assertEquals(2020, ((SupplementEntry) db.getSupplements(1, 4).get(0)).getDate()[2]);
	}
}
