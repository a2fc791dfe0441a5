/*
 * Checks the per-muscle usage table. A saved session of three sets over two exercises yields three
 * muscle rows with set counts, and the spinner reverses their order. Tapping a row starts the
 * muscle screen, and the graph button starts the graph screen. The activity keeps a results list
 * whose order matches the table rows, so the first entry's name and index can be compared with
 * what the first row shows and sends.
 */
package com.zenritia.timeline;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.exercise.MuscleGroup;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.graph.GraphView;
import com.zenritia.trial.R;
import com.zenritia.uiselector.MuscleFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class TimeLineMuscleResultsTest {

	private final Context app = TestSupport.installed();

	/**
	 * Reads the count column of one table row as text.
	 */
	private static String count(TableLayout table, int row) {
		return ((TextView) table.getChildAt(row).findViewById(R.id.col2)).getText().toString();
	}

	@Test
	public void musclesUsedAreCountedAndOpenTheirExercises() {
		SessionRecord session = new SessionRecord();
		session.addSet(new WeightSet(app, 1, 50f, 8, 0, "", -1));
		session.addSet(new WeightSet(app, 1, 55f, 6, 0, "", -1));
		session.addSet(new WeightSet(app, 8, 20f, 10, 0, "", -1));
		session.saveSession(app);

		// exercise 1 works muscles 1 and 3, exercise 8 muscle 0: most used first, each set counted once
		TimeLineMuscleResults stats = TestSupport.start(TimeLineMuscleResults.class);
		TableLayout table = (TableLayout) stats.findViewById(R.id.resultsTable);
		// Two sets of exercise 1 count once each for muscles 1 and 3, giving 2 apiece, and one set
		// of exercise 8 gives muscle 0 a 1, so the three rows read 2, 2, 1.
		assertEquals(3, table.getChildCount());
		assertEquals("2", count(table, 0));
		assertEquals("1", count(table, 2));
		Spinner order = (Spinner) stats.findViewById(R.id.spinner);
		order.setSelection(1);
		// The reorder lands after the selection event, so the test waits until the row with count
		// 1 moves to the top.
		TestSupport.await(() -> "1".equals(count(table, 0)));
		assertEquals("2", count(table, 2));
		MuscleGroup first = (MuscleGroup) stats.results.get(0);
		assertEquals(first.getMuscleName(), ((TextView) table.getChildAt(0).findViewById(R.id.col1)).getText().toString());

		table.getChildAt(0).performClick();
		Intent next = TestSupport.next(stats);
		assertEquals(MuscleFragmentActivity.class.getName(), next.getComponent().getClassName());
		// The muscle's index is sent under the muscleID extra.
		assertEquals(first.getMuscleIndex(), next.getIntExtra("muscleID", -1));

		stats.graph_clicked(null);
		assertEquals(GraphView.class.getName(), TestSupport.next(stats).getComponent().getClassName());
	}
}
